/*
 * Robolectric tests of the Me tab. start() launches MainActivity with consent, opens the Me tab
 * and idles; each test then taps a row with tap(), answers any dialog with confirm(), and checks
 * the clipboard, a toast, preferences, database rows, files or the started activity. openedPage
 * checks that a WebViewActivity shows the expected title and that its WebView last loaded the
 * expected URL, both taken from string resources. Tests that read the user id first wait for
 * PaySdk.vipInfoFlow to hold a value.
 */
package com.tools.app.tabs

import android.content.ClipboardManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.bjhytc.bear.ocr.R
import com.tools.app.AppHarness
import com.tools.app.AppTestRunner
import com.tools.app.WebViewActivity
import com.tools.app.base.Prefs
import com.tools.app.common.ImageUtils
import com.tools.app.db.AppDatabase
import com.tools.app.ui.AboutActivity
import com.tools.app.ui.MainActivity
import com.tools.app.ui.VipActivity
import com.tools.pay.PaySdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Issue 10: the Me tab, About and the web pages. */
@RunWith(AppTestRunner::class)
class MeTabTest {
    private lateinit var main: MainActivity

    @Before
    fun start() {
        main = AppHarness.launchWithConsent()
        main.findViewById<View>(R.id.tab_me)!!.performClick()
        AppHarness.idle()
    }

    /**
     * Idles after the click so work posted by the click finishes before the assertions run.
     */
    private fun tap(id: Int) = main.findViewById<View>(id)!!.performClick().also { AppHarness.idle() }

    /**
     * Presses the positive button of the most recently shown dialog.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive)!!.performClick().also { AppHarness.idle() }

    private fun openedPage(from: android.app.Activity, title: Int, url: Int) {
        val page = AppHarness.next(from, WebViewActivity::class.java)
        assertEquals(from.getString(title), page.findViewById<TextView>(R.id.title_bar_title)!!.text.toString())
        // The WebView shadow records the URL most recently passed to it for loading.
        assertEquals(from.getString(url), shadowOf(page.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl)
    }

    /**
     * Text of the first item in the primary clip; throws if nothing was copied.
     */
    private fun clipboard() = main.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun showsTheNotVipStateAndTheCardOpensTheVipPage() {
        // The VIP info arrives asynchronously and stays null until then.
        AppHarness.waitUntil("VIP info") { PaySdk.vipInfoFlow.value != null }
        assertEquals(main.getString(R.string.vip_user_id, PaySdk.vipInfoFlow.value!!.userId), main.findViewById<TextView>(R.id.app_name)!!.text.toString())
        assertTrue(main.findViewById<View>(R.id.title_no_vip)!!.isShown)
        assertFalse(main.findViewById<View>(R.id.vip_badge)!!.isShown)
        assertEquals(main.getString(R.string.pay_vip_now), main.findViewById<TextView>(R.id.vip_pay)!!.text.toString())
        tap(R.id.vip_card)
        AppHarness.next(main, VipActivity::class.java)
    }

    @Test
    fun longPressOnTheNameCopiesTheUserId() {
        AppHarness.waitUntil("VIP info") { PaySdk.vipInfoFlow.value != null }
        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(main.findViewById<View>(R.id.app_name)!!.performLongClick())
        assertEquals(PaySdk.vipInfoFlow.value!!.userId, clipboard())
    }

    @Test
    fun aboutShowsNameAndVersionAndOpensBothAgreements() {
        tap(R.id.about)
        val about = AppHarness.next(main, AboutActivity::class.java)
        // Name and version are compared as the literal strings shown.
        assertEquals("文字识别", about.findViewById<TextView>(R.id.app_name)!!.text.toString())
        assertEquals("版本 1.0.0", about.findViewById<TextView>(R.id.app_version)!!.text.toString())
        about.findViewById<View>(R.id.user_agreement)!!.performClick()
        openedPage(about, R.string.terms, R.string.user_agreement_url)
        about.findViewById<View>(R.id.privacy)!!.performClick()
        openedPage(about, R.string.privacy, R.string.privacy_policy_url)
    }

    @Test
    fun contactCopiesTheEmail() {
        tap(R.id.contact)
        confirm()
        assertEquals(main.getString(R.string.email), clipboard())
        assertEquals(main.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackOpensTheFeedbackPage() {
        tap(R.id.feedback)
        openedPage(main, R.string.title_me_feedback, R.string.feedback_url)
    }

    @Test
    fun logoutAfterConfirmingLeavesNoDocumentAndNoName() {
        Prefs.realname = "张三"
        // saveResult leaves an image, a document file and a database row for logout to remove.
        val doc = saveResult("notes", "Hello World 2024")
        tap(R.id.logout)
        confirm()
        // After the confirmed logout the name, the row, the document file and every file under
        // filesDir/documents are gone, and MainActivity is finishing.
        assertNull(Prefs.realname)
        assertNull(AppDatabase.getInstance().documentDao().get(doc.path))
        assertFalse(File(doc.path).exists())
        assertEquals(0, ImageUtils.countFiles(File(main.filesDir, "documents")))
        assertTrue(main.isFinishing)
    }
}
