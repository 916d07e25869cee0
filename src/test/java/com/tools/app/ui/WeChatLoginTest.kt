/*
 * Each test starts with the login dialog that appears when paying. Before that, WeChatLogin's
 * static api is cleared, the manufacturer is set and the VIP page is opened. The tests cover the
 * unticked agreement, a successful login that names the user on the Me tab, a missing WeChat app,
 * an auth server with no user, and the agreement links. The WeChat-installed flag and the auth
 * server's user are process-wide, so both are restored after each test.
 */
package com.tools.app.ui

import android.view.View
import android.widget.TextView
import com.bjhytc.bear.ocr.R
import com.bjhytc.bear.ocr.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.app.AppHarness
import com.tools.app.AppTestRunner
import com.tools.app.base.Prefs
import com.tools.app.common.WeChatLogin
import com.tools.app.ui.dialog.LoginDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import server.AuthServer

/** On a vivo device with no stored user, paying on the VIP page asks for a WeChat login first. */
@RunWith(AppTestRunner::class)
class WeChatLoginTest {
    private lateinit var main: MainActivity
    private lateinit var vip: VipActivity
    private lateinit var dialog: LoginDialog

    @Before
    fun openLoginDialog() {
        // A new process each test: drop the WeChat API an earlier test's Application made.
        ReflectionHelpers.setStaticField(WeChatLogin::class.java, "api", null)
        ShadowBuild.setManufacturer("vivo")
        openVipPage().let { main = it.first; vip = it.second }
        vip.findViewById<View>(R.id.pay_btn)!!.performClick()
        // The cast fails setup at once if paying opened some other dialog than the login one.
        dialog = ShadowDialog.getLatestDialog() as LoginDialog
    }

    @After
    fun reset() {
        WXAPIFactory.setWXAppInstalled(true)
        // The successful login expects this user name, and noUserFromTheAuthServerFailsTheLogin
        // sets it to null.
        AuthServer.setUser("微信用户")
    }

    private fun tickAndLogIn() {
        // The box starts unticked, as untickedBoxAsksToAgree relies on, so one click ticks it.
        dialog.findViewById<View>(R.id.agree_check_box)!!.performClick()
        dialog.findViewById<View>(R.id.login_button)!!.performClick()
    }

    @Test
    fun untickedBoxAsksToAgree() {
        dialog.findViewById<View>(R.id.login_button)!!.performClick()
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        // No started activity means nothing was sent to WeChat.
        assertNull(shadowOf(vip).nextStartedActivity)
    }

    @Test
    fun tickedBoxLogsInAndTheMeTabShowsTheName() {
        tickAndLogIn()
        AppHarness.next(vip, WXEntryActivity::class.java)
        AppHarness.waitUntil("the login") { !dialog.isShowing }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals("微信用户", main.findViewById<TextView>(R.id.app_name)!!.text.toString())
    }

    @Test
    fun withoutWeChatAsksToInstallIt() {
        WXAPIFactory.setWXAppInstalled(false)
        tickAndLogIn()
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(vip).nextStartedActivity)
        // Nothing about the user is stored when the login never reaches WeChat.
        assertNull(Prefs.realname)
    }

    @Test
    fun noUserFromTheAuthServerFailsTheLogin() {
        AuthServer.setUser(null)
        tickAndLogIn()
        AppHarness.next(vip, WXEntryActivity::class.java)
        AppHarness.waitUntil("the login answer") { ShadowToast.getTextOfLatestToast() == "登录失败" }
        // After a failed login the dialog stays open.
        assertTrue(dialog.isShowing)
        assertNull(Prefs.realname)
    }

    @Test
    fun linksOpenTheAgreementAndPrivacyPages() {
        dialog.findViewById<View>(R.id.user_agreement_text)!!.performClick()
        assertOpenedPage(vip, "用户协议", "https://pages.example/user_agreement.html")
        dialog.findViewById<View>(R.id.privacy_text)!!.performClick()
        assertOpenedPage(vip, "隐私政策", "https://pages.example/privacy_policy.html")
    }
}
