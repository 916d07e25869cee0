/*
 * Holds the helpers that the other VIP and pay tests in this package share, plus tests of the VIP
 * page itself. openVipPage reaches the page from the Me tab, waits for its SKUs and clears the
 * permission intent. rows binds every adapter item, withText finds a view by its text,
 * assertOpenedPage checks the web page that opened, and payFailure waits for the failure dialog.
 * The tests cover the prices per channel, the agreement gate, an unpaid result, account lookup,
 * the VIP badge, reviews, the permission walk and the agreement links.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bjhytc.bear.ocr.R
import com.tools.app.AppHarness
import com.tools.app.AppTestRunner
import com.tools.app.WebViewActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pay.sdk.LoadingDialog
import pay.sdk.MessageDialog
import java.time.LocalDate

/**
 * From the app's start: the Me tab's VIP card opens the VIP page; waits for its SKUs. The page
 * first starts the system's permission dialog: that intent is taken off the started list unless
 * [keepPermissionRequest].
 */
internal fun openVipPage(keepPermissionRequest: Boolean = false): Pair<MainActivity, VipActivity> {
    val main = AppHarness.launchWithConsent()
    main.findViewById<View>(R.id.tab_me)!!.performClick()
    AppHarness.idle()
    main.findViewById<View>(R.id.vip_card)!!.performClick()
    val vip = AppHarness.next(main, VipActivity::class.java)
    // rows counts adapter items rather than laid-out views, so the wait ends as soon as the
    // adapter holds at least one SKU.
    AppHarness.waitUntil("the SKU list") { rows(vip, R.id.recycler_view).isNotEmpty() }
    // The page's permission intent sits first on the started-activity list. Unless it is taken off
    // here, later reads of that list, such as the WeChat pay request or a web page, would meet it
    // first.
    if (!keepPermissionRequest) permissionRequest(vip)
    return main to vip
}

/** The system's permission dialog [activity] started last. */
internal fun permissionRequest(activity: Activity): Intent =
    shadowOf(activity).nextStartedActivity.also { assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, it.action) }

/** Every row of a list, bound by the list's own adapter (a horizontal list shows only some). */
internal fun rows(activity: Activity, listId: Int): List<View> {
    val list = activity.findViewById<RecyclerView>(listId)!!
    @Suppress("UNCHECKED_CAST")
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    // Each item gets a fresh view holder of view type 0 that is bound on its own. Rows are
    // therefore returned even when the RecyclerView has not laid them out. The unchecked cast lets
    // bindViewHolder accept the holder.
    return (0 until adapter.itemCount).map { i -> adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView }
}

internal fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

/** The view under this one that shows [text]. */
internal fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

/** [from] opened the web page titled [title] at [url]. */
internal fun assertOpenedPage(from: Activity, title: String, url: String) {
    val page = AppHarness.next(from, WebViewActivity::class.java)
    assertNotNull(page.findViewById<View>(R.id.title_bar)!!.withText(title))
    assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl)
}

internal fun payFailure(): String {
    // Only the latest dialog is checked, so a failure dialog that is still showing satisfies the
    // wait at once. Callers that pay twice close it first.
    AppHarness.waitUntil("the pay failure dialog") { ShadowDialog.getLatestDialog().let { it is MessageDialog && it.isShowing } }
    return (ShadowDialog.getLatestDialog() as MessageDialog).messageView.text.toString()
}

@RunWith(AppTestRunner::class)
class VipPageTest {
    /**
     * Each row reads as its label and its price joined by a space, for example "连续包年 ￥88".
     */
    private fun skus(vip: VipActivity) = rows(vip, R.id.recycler_view).map { "${it.text(R.id.label)} ${it.text(R.id.price)}" }

    @Test
    fun listsTheChosenChannelsSkusWithPrices() {
        val (_, vip) = openVipPage()
        // The pay button follows the first row's price: ￥1 gives "试用价1", and after switching to
        // WeChat ￥98 gives "立即开通98".
        assertEquals(listOf("3天试用 ￥1", "连续包年 ￥88", "季度会员 ￥36", "永久会员 ￥168"), skus(vip))
        assertEquals("试用价1", vip.findViewById<TextView>(R.id.pay_btn)!!.text.toString())
        vip.findViewById<View>(R.id.wechat)!!.performClick()
        assertEquals(listOf("连续包年 ￥98", "季度会员 ￥38", "月度会员 ￥18", "永久会员 ￥198"), skus(vip))
        assertEquals("立即开通98", vip.findViewById<TextView>(R.id.pay_btn)!!.text.toString())
    }

    @Test
    fun untickedAgreementBlocksPaying() {
        val (_, vip) = openVipPage()
        // The agreement starts ticked, so this click unticks it. The pay attempt must then only
        // show a toast and never a LoadingDialog.
        vip.findViewById<View>(R.id.agree_layer)!!.performClick()
        vip.findViewById<View>(R.id.pay_btn)!!.performClick()
        assertEquals("请先阅读并同意会员服务协议", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getShownDialogs().any { it is LoadingDialog })
    }

    @Test
    fun payingUnpaidEndsInTheFailureDialogAndNoVip() {
        val (main, vip) = openVipPage()
        vip.findViewById<View>(R.id.pay_btn)!!.performClick()
        assertEquals("支付失败", payFailure())
        assertFalse(vip.isFinishing)
        AppHarness.idle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.vip_badge)!!.visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.title_no_vip)!!.visibility)
    }

    @Test
    fun findAccountReportsNoneFound() {
        val (_, vip) = openVipPage()
        vip.findViewById<View>(R.id.find_account)!!.performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.withText("找回会员")!!.performClick()
        AppHarness.waitUntil("the find-account answer") { ShadowToast.getTextOfLatestToast() == "未找到会员账号" }
    }

    @Test
    fun vipUserSeesBadgeExpiryAndFewerBanners() {
        val main = AppHarness.launchWithConsent()
        AppHarness.setVip(true)
        main.findViewById<View>(R.id.tab_me)!!.performClick()
        AppHarness.idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.vip_badge)!!.visibility)
        // The expiry is one year from today, in LocalDate's year-month-day form with dashes.
        assertEquals("会员到期：" + LocalDate.now().plusYears(1), main.findViewById<TextView>(R.id.vip_expire)!!.text.toString())
        main.findViewById<View>(R.id.tab_ocr)!!.performClick()
        AppHarness.idle()
        val banners = main.findViewById<Banner<*, *>>(R.id.banner)!!.adapter
        assertEquals(listOf(R.drawable.img_banner2, R.drawable.img_banner3), (0 until banners.realCount).map { banners.getData(it) })
    }

    @Test
    fun commentsListTheReviews() {
        val (_, vip) = openVipPage()
        val comments = rows(vip, R.id.comments_recycler_view)
        assertEquals(6, comments.size)
        assertEquals(listOf("小林", "拍照就能转文字，开会记笔记省了好多时间。", "效率高", "好用"),
            listOf(R.id.name, R.id.desc, R.id.tag0, R.id.tag1).map { comments[0].text(it) })
    }

    @Test
    fun permissionWalkAsksEachInTurnThenCloses() {
        val (_, vip) = openVipPage(keepPermissionRequest = true)
        // There are three rounds. Each round reads the message shown, then answers the pending
        // request as granted: IntArray(names.size) is all zeros, and 0 is
        // PackageManager.PERMISSION_GRANTED. The requested names are echoed back so the result
        // matches the request.
        val asked = (1..3).map {
            val message = vip.findViewById<View>(R.id.permission_root)!!.text(R.id.message)
            val names = shadowOf(vip).lastRequestedPermission.requestedPermissions
            shadowOf(vip).receiveResult(permissionRequest(vip), Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size)))
            message
        }
        assertEquals(listOf("需要读取设备状态，用于识别会员账号", "需要存储权限，用于保存识别文档", "需要相机权限，用于拍照识别"), asked)
        assertNull(vip.findViewById(R.id.permission_root))
    }

    @Test
    fun agreementLinksOpenThePages() {
        val (_, vip) = openVipPage()
        val agreement = vip.findViewById<TextView>(R.id.checkbox_text)!!
        val text = agreement.text as Spanned
        assertEquals("开通前请阅读《用户协议》和《隐私政策》，到期后28元/期自动续费，可随时取消", text.toString())
        // The spans are sorted by start so that links[0] is the first link in the text whatever
        // order getSpans returns.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        links[0].onClick(agreement)
        assertOpenedPage(vip, "用户协议", "https://pages.example/user_agreement.html")
        links[1].onClick(agreement)
        assertOpenedPage(vip, "隐私政策", "https://pages.example/privacy_policy.html")
    }
}
