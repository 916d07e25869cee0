/*
 * Checks the app's first and later starts under AppTestRunner. A first start shows a privacy
 * dialog: rejecting it finishes MainActivity and records no consent, while accepting (through
 * AppHarness.launchWithConsent) records consent and shows the four tabs. A later start that
 * already has consent skips the dialog. The camera gate in MainActivity.runWithPermission asks for
 * CAMERA and runs its block only once that permission is granted.
 */
package com.tools.app

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.bjhytc.bear.ocr.R
import com.tools.app.base.Prefs
import com.tools.app.ui.MainActivity
import com.tools.app.ui.OcrFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class AppStartTest {
    @Test
    fun firstStartAsksForConsentAndRejectCloses() {
        // Built directly rather than through the harness, so nobody taps "agree" and the privacy
        // dialog is still open for this test to answer.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(R.id.content)!!.text.contains("《隐私政策》"))
        // Tapping reject must both finish the launcher and leave consent unrecorded, so the dialog
        // is asked again next time.
        dialog.findViewById<View>(R.id.reject)!!.performClick()
        assertTrue(main.isFinishing)
        assertFalse(Prefs.isInitAllowed())
    }

    @Test
    fun acceptStartsTheSdksAndShowsTheTabs() {
        val main = AppHarness.launchWithConsent()
        assertTrue(Prefs.isInitAllowed())
        val tabs = listOf(R.id.tab_ocr, R.id.tab_image, R.id.tab_doc, R.id.tab_me)
        // The tab labels are checked in their on-screen order: OCR, image, document, me.
        assertEquals(listOf("文字识别", "图像识别", "文档", "我的"), tabs.map { main.findViewById<TextView>(it)!!.text.toString() })
        assertTrue(main.supportFragmentManager.findFragmentByTag("OCR") is OcrFragment)
        main.findViewById<View>(R.id.tab_me)!!.performClick()
        // Tapping the "我的" tab must make the fragment tagged "ME" the visible one.
        assertTrue(main.supportFragmentManager.findFragmentByTag("ME")!!.isVisible)
    }

    @Test
    fun laterStartGoesStraightToTheTabs() {
        AppHarness.launchWithConsent()
        // The dialog count is taken before the restart; an unchanged count afterwards proves the
        // consented restart opened no new dialog.
        val dialogs = ShadowDialog.getShownDialogs().size
        // Running App.onCreate again plays a later process start with consent already stored.
        App.instance.onCreate()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertTrue(main.supportFragmentManager.findFragmentByTag("OCR")!!.isVisible)
    }

    @Test
    fun cameraGateRunsOnlyOnceGranted() {
        val main = AppHarness.launchWithConsent()
        var runs = 0
        // Camera is not yet granted, so the block must not run; a CAMERA permission request is
        // made instead.
        main.runWithPermission { runs++ }
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0])
        // A denial fed back through onRequestPermissionsResult must drop the block and show the
        // "请允许使用相机权限" toast.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(0, runs)
        assertEquals("请允许使用相机权限", ShadowToast.getTextOfLatestToast())
        // Once the permission is granted, the gate runs the block at once, without a new request.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        main.runWithPermission { runs++ }
        assertEquals(1, runs)
    }
}
