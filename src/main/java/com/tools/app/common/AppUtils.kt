/*
 * Gathers app-wide helpers in one singleton: clipboard and share intents, web pages for feedback
 * and agreements, file-tree operations that keep documentDao records in step with disk, size,
 * distance and time formatting, and JSON conversion of lists and ordered maps. The folder helpers
 * pair each file with the record documentDao returns for its path, so moves and renames collect
 * those pairs before the disk changes. baiduApi can only be read after initBaiduApi has run.
 */
package com.tools.app.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import app.model.DocumentFile
import com.bjhytc.bear.ocr.R
import com.tools.app.WebViewActivity
import com.tools.app.base.Prefs
import com.tools.app.db.AppDatabase
import com.tools.app.net.BaiduApi
import com.tools.app.net.FileBytesReader
import com.tools.app.net.ImageEncoder
import com.tools.app.net.getBaiduRetrofit
import com.tools.app.utils.Logger
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import java.io.File
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Suppresses lint's SimpleDateFormat warning; both formats below use the device's default locale
 * because no Locale is passed.
 */
@SuppressLint("SimpleDateFormat")
object AppUtils {
    /**
     * One shared instance is reused by every formatTime call; newDocumentName uses the date-only
     * format below.
     */
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    lateinit var baiduApi: BaiduApi

    fun copyToClipboard(
        context: Context,
        content: String,
        label: String = "content",
        toast: String = "",
    ) {
        // If the service is missing or is not a ClipboardManager, the method returns with nothing
        // copied and no toast.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        val clip = ClipData.newPlainText(label, content)
        clipboard.setPrimaryClip(clip)
        // An empty toast argument falls back to the copy_success string, so callers pass text only
        // to override it.
        showToast(toast.ifEmpty { context.getString(R.string.copy_success) })
    }

    fun shareMultiple(
        context: Context,
        uris: ArrayList<Uri>,
        type: String,
        title: String = "分享",
    ) {
        // EXTRA_STREAM carries every Uri in the list, and type is the one MIME type set for the
        // whole group.
        val imageIntent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            setType(type)
        }
        context.startActivity(Intent.createChooser(imageIntent, title))
    }

    fun openFeedback(context: Context) {
        // Each open helper follows this shape: the page title and URL both come from string
        // resources and go to WebViewActivity.route.
        WebViewActivity.route(
            context,
            context.getString(R.string.title_me_feedback),
            context.getString(R.string.feedback_url)
        )
    }

    fun openTerms(context: Context) {
        WebViewActivity.route(
            context,
            context.getString(R.string.terms),
            context.getString(R.string.user_agreement_url)
        )
    }

    fun openPrivacy(context: Context) {
        WebViewActivity.route(
            context,
            context.getString(R.string.privacy),
            context.getString(R.string.privacy_policy_url)
        )
    }

    fun openRenewalAgreement(context: Context) {
        WebViewActivity.route(
            context,
            context.getString(R.string.pay_sdk_renewal_agreement),
            context.getString(R.string.vip_renewal_url)
        )
    }

    fun openVipAgreement(context: Context) {
        WebViewActivity.route(
            context,
            context.getString(R.string.pay_sdk_vip_user_agreement),
            context.getString(R.string.vip_terms_url)
        )
    }

    /**
     * Removes a file or a whole tree, and a missing path does nothing. Regular files go through
     * deleteDocumentFile so each is handled with its database record. Subdirectories are emptied
     * first because File.delete only removes empty directories.
     */
    fun deleteFolder(folder: File) {
        if (!folder.exists()) return
        if (!folder.isDirectory) {
            deleteDocumentFile(folder)
            return
        }
        val files = folder.listFiles()!!
        for (file in files) {
            if (file.isFile) {
                deleteDocumentFile(file)
            } else if (file.isDirectory) {
                deleteFolder(file)
            }
        }
        folder.delete()
    }

    fun moveFolder(folder: File, newParent: File): Boolean {
        // The documents are listed before the rename, while the files still sit under the old
        // paths that documentDao is queried by.
        val oldList = listDocumentFiles(folder)
        val newFolder = File("${newParent.path}/${folder.name}")
        // If renameTo fails, no document is touched and false is returned; only after success is
        // each document given both folder roots through updatePath.
        if (folder.renameTo(newFolder)) {
            for (df in oldList) {
                df.updatePath(folder, newFolder)
            }
            return true
        }

        return false
    }

    fun renameFolder(folder: File, newName: String): Boolean {
        val oldList = listDocumentFiles(folder)
        Logger.e("rename folder to $newName")
        // The folder stays in the same parent and only the last segment changes, e.g. /a/b renamed
        // to c gives /a/c.
        val newFolder = File("${folder.parent}/$newName")
        if (folder.renameTo(newFolder)) {
            Logger.e("folder rename success")
            for (df in oldList) {
                df.updatePath(folder, newFolder)
            }
            return true
        }
        return false
    }

    /**
     * Directories and missing paths are ignored; a regular file is paired with its documentDao
     * record by path, and removal is left to DocumentFile.delete.
     */
    fun deleteDocumentFile(file: File) {
        if (file.isFile) {
            DocumentFile(
                file,
                AppDatabase.getInstance().documentDao().get(file.path)
            ).delete()
        }
    }

    /**
     * Walks the tree depth-first and returns a flat list of every regular file under folder, each
     * paired with its record; a missing path or a plain file gives an empty list.
     */
    fun listDocumentFiles(folder: File): List<DocumentFile> {
        val result = ArrayList<DocumentFile>()
        if (!folder.exists()) return result
        if (!folder.isDirectory) return result
        val files = folder.listFiles()!!
        for (file in files) {
            if (file.isFile) {
                result.add(
                    DocumentFile(
                        file,
                        AppDatabase.getInstance().documentDao().get(file.path)
                    )
                )
            } else if (file.isDirectory) {
                result.addAll(listDocumentFiles(file))
            }
        }
        return result
    }

    /**
     * Steps are powers of 1024 with two decimals: 1023 gives 1023B, 1536 gives 1.50KB, 3145728
     * gives 3.00MB, and larger sizes stay in MB.
     */
    fun formatFileSize(size: Long): String {
        return if (size < 1024) {
            "${size}B"
        } else if (size < 1024 * 1024) {
            String.format("%.2f", size.toFloat() * 1.0f / 1024) + "KB"
        } else {
            String.format("%.2f", size.toFloat() * 1.0f / (1024 * 1024)) + "MB"
        }
    }

    /**
     * Values above 0.9999 print in metres and others are multiplied by 100: 0.5 gives 50.00cm,
     * 0.99995 gives 1.00m, 2.5 gives 2.50m.
     */
    fun formatDistance(value: Float): String {
        return if (value > 0.9999f) {
            String.format("%.2f", value) + "m"
        } else {
            String.format("%.2f", (value * 100)) + "cm"
        }
    }

    /**
     * Covers the codes in OcrConstants.languageCodes; any code not listed, auto included, gets the
     * else label.
     */
    fun languageName(lang: String): String {
        return when (lang) {
            "zh" -> "中文"
            "en" -> "英语"
            "jp" -> "日语"
            "kor" -> "韩语"
            "pt" -> "葡萄牙语"
            "fra" -> "法语"
            "de" -> "德语"
            "it" -> "意大利语"
            "spa" -> "西班牙"
            "ru" -> "俄语"
            "nl" -> "荷兰语"
            "may" -> "马来语"
            "dan" -> "丹麦语"
            "swe" -> "瑞典语"
            "id" -> "印尼语"
            "pl" -> "波兰语"
            "rom" -> "罗马尼亚语"
            "tr" -> "土耳其语"
            "el" -> "希腊语"
            "hu" -> "匈牙利语"
            else -> "自动检测"
        }
    }

    /**
     * time is in epoch milliseconds, shown in 24-hour form in the default time zone.
     */
    fun formatTime(time: Long): String {
        val date = Date()
        date.time = time
        return dateTimeFormat.format(date)
    }

    /**
     * Only the date part of time is used, so documents created on the same day get the same name.
     */
    fun newDocumentName(time: Long): String {
        val date = Date()
        date.time = time
        return "新建文档" + dateFormat.format(date)
    }

    fun getScreenWidth(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics.heightPixels
    }

    fun initBaiduApi(token: String) {
        // Must run before any use of baiduApi; calling it again replaces the instance, e.g. with a
        // new token.
        baiduApi = getBaiduRetrofit("https://aip.baidubce.com/", token).create(BaiduApi::class.java)
        Logger.e("baiduapi is $baiduApi")
    }

    fun logout(context: Context) {
        // Prefs, cached files and every document row are cleared before the screen closes; context
        // must be an Activity for the final cast.
        Prefs.clear()
        CacheCleaner.clearCache(context)
        val dao = AppDatabase.getInstance().documentDao()
        dao.deleteAll()
        (context as Activity).finish()
    }

    /**
     * Reads the whole file into memory, encodes it with ImageEncoder, then URL-encodes the text as
     * UTF-8 so it can travel as a URL-encoded parameter.
     */
    fun encodeImageParam(path: String): String {
        val imageBytes = FileBytesReader.readBytes(path)
        val base64Str = ImageEncoder.encode(imageBytes)
        return URLEncoder.encode(base64Str, "UTF-8")
    }

    fun stringListToJson(list: List<String>): JSONArray {
        val total = JSONArray()
        for (item in list) {
            total.put(item)
        }
        return total
    }

    /**
     * Flattens entries into alternating key and value in iteration order, e.g. {a=1, b=2} becomes
     * [a,1,b,2]; jsonToLinkedMap reverses this.
     */
    fun linkedMapToJson(map: LinkedMap<String, String>): JSONArray {
        val total = JSONArray()
        for (item in map.entries) {
            total.put(item.key)
            total.put(item.value)
        }
        return total
    }

    fun jsonToStringList(ja: JSONArray): ArrayList<String> {
        val result = ArrayList<String>()
        for (index in 0 until ja.length()) {
            result.add(ja.getString(index))
        }
        return result
    }

    /**
     * Reads pairs two at a time; a trailing key with no value gets optString's default, and a
     * repeated key keeps one entry holding the later value.
     */
    fun jsonToLinkedMap(ja: JSONArray): LinkedMap<String, String> {
        val result = LinkedMap<String, String>()
        var index = 0
        while (index < ja.length()) {
            result.put(ja.optString(index), ja.optString(index + 1))
            index += 2
        }
        return result
    }

    fun dpToPx(dp: Int): Int {
        // Uses system display density instead of an app Context, and the added 0.5 rounds to the
        // nearest pixel: 10dp at density 2.75 gives 28.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
