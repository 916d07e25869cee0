/*
 * Tests picture translation in "pzfy" mode and the text translate screen. recordRequests wraps
 * AppUtils.baiduApi in a dynamic proxy that notes each request's (from, to) pair in sent before
 * passing the call on, so the tests can check which language pairs went out after the first screen
 * is ready. The language lists are popups opened from the sides of TranslateTitleBar; languages()
 * lays one out so its rows can be read and tapped. startRecognition is shared with ImageToPdfTest.
 */
package com.tools.app

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bjhytc.bear.ocr.R
import com.tools.app.common.AppUtils
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.net.BaiduApi
import com.tools.app.ui.CaptureResultActivity
import com.tools.app.ui.GeneralResultActivity
import com.tools.app.ui.MainActivity
import com.tools.app.ui.PicTranslateResultActivity
import com.tools.app.ui.SavedResultActivity
import com.tools.app.ui.TranslateActivity
import com.tools.app.ui.view.TranslateTitleBar
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

/** Waits for the [count] pictures on the capture screen, taps start and follows it to the result screen. */
internal fun <T : Activity> startRecognition(capture: CaptureResultActivity, count: Int, result: Class<T>): T {
    // The capture screen has loaded its pictures once its adapter holds [count] items. It finishes
    // when the result screen is started, so isFinishing marks that the recognition has been handed
    // on.
    AppHarness.waitUntil("the pictures") { capture.adapter.itemCount == count }
    capture.findViewById<View>(R.id.start_button)!!.performClick()
    AppHarness.waitUntil("the result") { capture.isFinishing }
    return AppHarness.next(capture, result).also { AppHarness.idle() }
}

@RunWith(AppTestRunner::class)
class TranslateTest {
    /** Language pairs the app sent to the translation endpoints, in order. */
    private val sent = ArrayList<Pair<String, String>>()

    @Test
    fun pzfyPhotoShowsTheOverlayAndANewPairTranslatesAgain() {
        val result = openPicTranslation()
        // The first child of the result area is the overlay that holds the translated picture.
        val overlay = result.findViewById<ViewGroup>(R.id.result_content)!!.getChildAt(0)
        assertNotNull(overlay.findViewById<ImageView>(R.id.image)!!.drawable)
        // Launching with src "auto" and dst "en" makes exactly one request.
        assertEquals("auto" to "en", sent.single())
        // Tapping the result hides the overlay, and tapping the recognition layout shows it again.
        result.findViewById<View>(R.id.result_content)!!.performClick()
        assertEquals(View.GONE, overlay.visibility)
        result.findViewById<View>(R.id.recognition_layout)!!.performClick()
        assertEquals(View.VISIBLE, overlay.visibility)

        val bar = result.findViewById<TranslateTitleBar>(R.id.top_bar)!!
        // Choosing 中文 as target requests auto→zh; choosing 英语 as source then requests en→zh. Each
        // wait also lets the loading dialog close.
        pickLanguage(bar, source = false, "中文")
        AppHarness.waitUntil("the new translation") { sent.size == 2 && !loadingShown() }
        pickLanguage(bar, source = true, "英语")
        AppHarness.waitUntil("the third translation") { sent.size == 3 && !loadingShown() }
        assertEquals(listOf("auto" to "zh", "en" to "zh"), sent.drop(1))
        // The bar reads source, swap sign and target, joined by spaces.
        assertEquals("英语 ⇄ 中文", bar.texts())
    }

    @Test
    fun translationFooterCopiesExportsAndSaves() {
        val result = openPicTranslation()
        result.findViewById<View>(R.id.action_copy)!!.performClick()
        // Copy puts the translated text on the clipboard, and here it matches the picture's text.
        assertEquals("Hello World 2024", clipboard())
        result.findViewById<View>(R.id.action_word)!!.performClick()
        // Word and PDF export each offer a file to other apps, told apart by its extension.
        assertTrue(sharedFile(result).endsWith(".docx"))
        result.findViewById<View>(R.id.action_pdf)!!.performClick()
        assertTrue(sharedFile(result).endsWith(".pdf"))
        result.findViewById<View>(R.id.action_save)!!.performClick()
        val saved = shadowOf(result).nextStartedActivity
        assertEquals(SavedResultActivity::class.java.name, saved.component!!.className)
        val doc = AppDatabase.getInstance().documentDao().get((saved.getSerializableExtra("saved_doc") as Document).path)!!
        assertEquals("pzfy", doc.type)
        // The saved record's content is JSON that holds the translation under sumDst.
        assertTrue(doc.content.contains("\"sumDst\":\"Hello World 2024\""))
        // Once the result is saved, back finishes the screen at once, without a dialog.
        val dialogs = ShadowDialog.getShownDialogs().size
        result.onBackPressed()
        assertEquals(true to dialogs, result.isFinishing to ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun leavingAnUnsavedTranslationAsksFirst() {
        val result = openPicTranslation()
        // Unsaved, back first shows the exit warning; its positive button finishes the screen and
        // returns to MainActivity.
        result.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.window!!.decorView.texts().contains(result.getString(R.string.recognition_result_exit_tips)))
        dialog.findViewById<TextView>(R.id.dialog_positive)!!.performClick()
        assertTrue(result.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }

    @Test
    fun textResultTranslateActionTranslatesAndCopies() {
        val main = AppHarness.launchWithConsent()
        // A two-line text picture goes through plain-text recognition ("wz") to
        // GeneralResultActivity.
        CaptureResultActivity.launch(main, arrayListOf(AppHarness.textImage("Good morning", "See you 2024").path), "wz")
        val general = startRecognition(AppHarness.next(main, CaptureResultActivity::class.java), 1, GeneralResultActivity::class.java)
        // Recording starts only after recognition, so sent holds translation requests alone.
        recordRequests()
        general.findViewById<View>(R.id.action_translate)!!.performClick()
        val translate = AppHarness.next(general, TranslateActivity::class.java)
        val original = translate.findViewById<TextView>(R.id.text_original)!!
        val translation = translate.findViewById<TextView>(R.id.text_translation)!!
        AppHarness.waitUntil("the translation") { translation.text.isNotEmpty() }
        val shown = general.findViewById<TextView>(R.id.edittext)!!.text.toString()
        assertTrue(shown.contains("Good morning") && shown.contains("See you 2024"))
        assertEquals(shown, original.text.toString())
        // The translation is the shown text with trailing whitespace trimmed.
        assertEquals(shown.trimEnd(), translation.text.toString())

        pickLanguage(translate.findViewById(R.id.top_bar)!!, source = false, "日语")
        AppHarness.waitUntil("the second translation") { sent.size == 2 && !loadingShown() }
        // 日语 is sent as "jp".
        assertEquals(listOf("auto" to "en", "auto" to "jp"), sent)
        translate.findViewById<View>(R.id.copy_original)!!.performClick()
        assertEquals(original.text.toString(), clipboard())
        translate.findViewById<View>(R.id.copy_translation)!!.performClick()
        assertEquals(translation.text.toString(), clipboard())
    }

    @Test
    fun translatingNoTextSaysItFailed() {
        val main = AppHarness.launchWithConsent()
        // Translating empty text must show the failure toast and leave the translation empty.
        TranslateActivity.start(main, "")
        val translate = AppHarness.next(main, TranslateActivity::class.java)
        AppHarness.waitUntil("the failure") { ShadowToast.getTextOfLatestToast() == translate.getString(R.string.translate_failed) }
        assertEquals("", translate.findViewById<TextView>(R.id.text_translation)!!.text.toString())
    }

    @Test
    fun aTargetIsNeverAutoAndOnlyAPairWithoutAutoSwaps() {
        val main = AppHarness.launchWithConsent()
        TranslateActivity.start(main, "Hello")
        val translate = AppHarness.next(main, TranslateActivity::class.java)
        AppHarness.waitUntil("the translation") { translate.findViewById<TextView>(R.id.text_translation)!!.text.isNotEmpty() }
        // Recording starts after the first translation, so sent begins empty.
        recordRequests()
        val bar = translate.findViewById<TranslateTitleBar>(R.id.top_bar)!!
        // Only the source list offers 自动检测; each popup is dismissed before the next one opens.
        assertTrue(languages(bar, source = true).any { it.texts() == "自动检测" })
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss()
        assertTrue(languages(bar, source = false).none { it.texts() == "自动检测" })
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss()
        // Child 1 is the swap button. With an automatic source, swap changes nothing and sends no
        // request.
        bar.getChildAt(1).performClick()
        assertEquals("自动检测 ⇄ 英语" to 0, bar.texts() to sent.size)
        // 中文 as source requests zh→en, and the swap that follows gives 英语 ⇄ 中文 and requests en→zh.
        pickLanguage(bar, source = true, "中文")
        bar.getChildAt(1).performClick()
        assertEquals("英语 ⇄ 中文", bar.texts())
        assertEquals(listOf("zh" to "en", "en" to "zh"), sent)
    }

    /** From the camera's hand-over in "pzfy" mode, as a VIP user, to the translation result. */
    private fun openPicTranslation(): PicTranslateResultActivity {
        val main = AppHarness.launchWithConsent()
        AppHarness.setVip(true)
        val photo = AppHarness.textImage("Hello World 2024")
        // The camera's hand-over is replayed with the picture, mode "pzfy" and the pair auto→en.
        CaptureResultActivity.launch(main, arrayListOf(photo.path), "pzfy", src = "auto", dst = "en")
        recordRequests()
        return startRecognition(AppHarness.next(main, CaptureResultActivity::class.java), 1, PicTranslateResultActivity::class.java)
    }

    /** Wraps the app's Baidu API so each translation request's (from, to) is noted before it goes out. */
    private fun recordRequests() {
        val api = AppUtils.baiduApi
        // Each call is forwarded to the real API after the note is taken. A multipart body gives
        // the pair from its form fields, and a map body gives it from its keys.
        AppUtils.baiduApi = Proxy.newProxyInstance(api.javaClass.classLoader, arrayOf(BaiduApi::class.java)) { _, m, args ->
            when (val body = args?.get(0)) {
                is MultipartBody -> sent += body.field("from") to body.field("to")
                is Map<*, *> -> sent += body["from"].toString() to body["to"].toString()
            }
            m.invoke(api, *(args ?: emptyArray()))
        } as BaiduApi
    }

    /**
     * The part whose Content-Disposition names the field in quotes is picked, and its body is read
     * back as UTF-8 through an okio Buffer.
     */
    private fun MultipartBody.field(name: String) = parts.first { it.headers!!["Content-Disposition"]!!.contains("\"$name\"") }
        .body.let { Buffer().apply { it.writeTo(this) }.readUtf8() }

    /** Taps one side of the bar and the language named [name] in the list it opens. */
    private fun pickLanguage(bar: TranslateTitleBar, source: Boolean, name: String) =
        languages(bar, source).first { it.texts() == name }.performClick()

    /** The rows of the language list that a tap on one side of the bar opens. */
    private fun languages(bar: TranslateTitleBar, source: Boolean): List<View> {
        // Children 0 and 2 of the bar are the source and target sides.
        bar.getChildAt(if (source) 0 else 2).performClick()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as RecyclerView
        // The popup's list is not laid out on its own, so it is measured at 600 px wide and up to
        // 9000 px tall and then laid out, which creates rows for the languages.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 600, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * A group's text is its non-empty child texts joined by spaces, so the bar reads "英语 ⇄ 中文".
     */
    private fun View.texts(): String = when (this) {
        is TextView -> text.toString()
        is ViewGroup -> (0 until childCount).map { getChildAt(it).texts() }.filter { it.isNotEmpty() }.joinToString(" ")
        else -> ""
    }

    private fun clipboard() = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip!!.getItemAt(0).text.toString()

    /** The file the screen last offered to other apps. */
    private fun sharedFile(from: Activity): String {
        // Export may finish in the background, so the test waits until the next started activity
        // is a send before taking it.
        AppHarness.waitUntil("the shared file") { shadowOf(from).peekNextStartedActivity()?.action == Intent.ACTION_SEND }
        return shadowOf(from).nextStartedActivity.data!!.lastPathSegment!!
    }

    /**
     * A showing latest dialog means a translation is still loading.
     */
    private fun loadingShown() = ShadowDialog.getLatestDialog()?.isShowing == true
}
