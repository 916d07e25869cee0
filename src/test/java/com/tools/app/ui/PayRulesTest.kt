/*
 * Checks three pay rules: each failure path ends in its own failure dialog message, the stored
 * payment settings pick which of the WeChat and Alipay channels are on, and PayTypes.kindOf
 * numbers SKUs. A WeChat answer is played back by building WXEntryActivity from the pay intent
 * that VipActivity started. The WeChat-installed flag is shared process state and is put back
 * after each test.
 */
package com.tools.app.ui

import android.view.View
import com.bjhytc.bear.ocr.R
import com.bjhytc.bear.ocr.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.app.AppHarness
import com.tools.app.AppTestRunner
import com.tools.pay.PaySdk
import com.tools.pay.SettingsHolder
import model.SkuInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class PayRulesTest {
    /**
     * This runs after every test, pass or fail, so a test that reports WeChat as missing cannot
     * leave it missing for the next one.
     */
    @After
    fun reset() = WXAPIFactory.setWXAppInstalled(true)

    /** WeChat answers the pay request at the app's WXEntryActivity, with [errCode] if given. */
    private fun answerFromWeChat(vip: VipActivity, errCode: Int? = null) {
        // Peeking leaves the intent in place, and the next line takes it off, so a later call
        // waits for a new request instead of reusing this one.
        AppHarness.waitUntil("the WeChat pay request") { shadowOf(vip).peekNextStartedActivity() != null }
        val intent = shadowOf(vip).nextStartedActivity
        errCode?.let { intent.putExtra("_wxapi_baseresp_errcode", it) }
        Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup()
    }

    private fun pay(vip: VipActivity) {
        // payFailure returns as soon as the latest dialog is a showing MessageDialog, so the
        // previous failure dialog is closed first; otherwise its old message would be read again.
        ShadowDialog.getLatestDialog()?.dismiss()
        vip.findViewById<View>(R.id.pay_btn)!!.performClick()
    }

    @Test
    fun eachPayFailureShowsItsMessage() {
        val (_, vip) = openVipPage()
        PaySdk.startPay(vip, SkuInfo(skuId = "withdrawn", payType = 1))
        assertEquals("创建订单失败，请稍后再试", payFailure())

        vip.findViewById<View>(R.id.wechat)!!.performClick()
        pay(vip)
        answerFromWeChat(vip)
        assertEquals("支付失败", payFailure())

        pay(vip)
        answerFromWeChat(vip, BaseResp.ErrCode.ERR_USER_CANCEL)
        assertEquals("支付已取消", payFailure())

        WXAPIFactory.setWXAppInstalled(false)
        pay(vip)
        assertEquals("未安装微信，无法支付", payFailure())
    }

    @Test
    fun paymentSettingsChooseTheChannels() {
        AppHarness.launchWithConsent()
        fun channels(json: String): Pair<Boolean, Boolean> {
            SettingsHolder.prefs.encode("k_paymentcof", json)
            return PaySdk.loadPaymentSettings().let { it.wechatEnabled to it.alipayEnabled }
        }
        // Empty settings turn both channels on, payChannel 0 gives Alipay only, and payChannel 1
        // gives WeChat only.
        assertEquals(true to true, channels(""))
        assertEquals(false to true, channels("""{"payChannel":0,"payMode":0}"""))
        assertEquals(true to false, channels("""{"payChannel":1,"payMode":1}"""))
        val config = PaySdk.payConfig
        PaySdk.payConfig = config.copy(wxAppId = "")
        try {
            assertEquals(false to true, channels("""{"payChannel":1,"payMode":1}"""))
        } finally {
            PaySdk.payConfig = config
        }
    }

    @Test
    fun kindOfSortsSkusByWhatTheySell() {
        val kinds = listOf(SkuInfo(isTrial = true, vipDays = 365), SkuInfo(vipDays = 0), SkuInfo(vipDays = 365),
            SkuInfo(vipDays = 90), SkuInfo(vipDays = 30), SkuInfo(vipDays = 7)).map(PayTypes::kindOf)
        // The trial flag is checked before the day count: a 365-day trial gives 5, while a plain
        // 365-day SKU gives 0. Zero days gives 4, and 90, 30 and 7 days give 1, 2 and 3.
        assertEquals(listOf(5, 4, 0, 1, 2, 3), kinds)
    }
}
