/*
 * Robolectric tests, run with native graphics so drawn and decoded bitmaps hold real pixels, check
 * rules of the camera flows. They cover scan-editor paging staying in range, shots being dropped
 * when the scan type changes, a shot being cut to the mask window, and VIP gating that ends in
 * exactly one result screen once the user becomes VIP. Frames come from CameraSteps.card and
 * CameraSteps.lens and reach the app through the shadow camera's preview callback in
 * CameraSteps.shoot; delayed UI work is advanced with CameraSteps.later.
 */
package com.tools.app.ui

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bjhytc.bear.ocr.R
import com.tools.app.AppHarness
import com.tools.app.AppTestRunner
import com.tools.app.base.Prefs
import com.tools.app.ui.view.ScanMaskView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import kotlin.math.roundToInt

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraRulesTest {
    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun scanEditPagesStayWithinTheShots() {
        // After two card shots on the default scan type the editor opens on its own.
        val scan = CameraSteps.scanCamera()
        CameraSteps.shoot(scan, R.id.capture, CameraSteps.card("FRONT"))
        CameraSteps.shoot(scan, R.id.capture, CameraSteps.card("BACK"))
        val edit = AppHarness.next(scan, ScanEditActivity::class.java)
        AppHarness.idle()
        // Prev on the first page stays at 1/2, and two nexts stop at 2/2, so the indicator holds
        // at both ends.
        edit.findViewById<View>(R.id.prev_page)!!.performClick()
        assertEquals("1/2", edit.text(R.id.page_indicator))
        repeat(2) { edit.findViewById<View>(R.id.next_page)!!.performClick() }
        assertEquals("2/2", edit.text(R.id.page_indicator))
        val counter = edit.findViewById<TextView>(R.id.page_indicator)!!
        assertTrue("the counter has room for its text", counter.width >= counter.paint.measureText("2/2"))
        edit.findViewById<View>(R.id.back)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("退出后当前编辑将不会保存，确定退出吗？", dialog.findViewById<TextView>(R.id.dialog_message)!!.text.toString())
        dialog.findViewById<View>(R.id.dialog_positive)!!.performClick()
        assertTrue(edit.isFinishing)
    }

    @Test
    fun switchingScanTypeDropsTheShotsTaken() {
        val scan = CameraSteps.scanCamera()
        val strip = scan.findViewById<RecyclerView>(R.id.mode_recyclerview)!!
        CameraSteps.shoot(scan, R.id.capture, CameraSteps.card("FRONT"))
        // Switching to position 2 and back to 1 drops the front shot already taken: progress reads
        // 1/2 again, the tip asks for the portrait side, and one more shot starts nothing.
        CameraSteps.chooseMode(strip, 2)
        CameraSteps.chooseMode(strip, 1)
        assertEquals("1/2", scan.text(R.id.image_progress))
        assertEquals("请拍摄身份证人像面", scan.text(R.id.scan_tips_up))
        CameraSteps.shoot(scan, R.id.capture, CameraSteps.card("FRONT"))
        // peek leaves the queue untouched, so null means nothing was started.
        assertEquals(null, shadowOf(scan).peekNextStartedActivity())
    }

    @Test
    fun shotIsCutToTheMaskWindow() {
        val scan = CameraSteps.scanCamera()
        CameraSteps.chooseMode(scan.findViewById(R.id.mode_recyclerview)!!, 2)
        val view = Rect()
        val window = Rect()
        // Fills view with the preview area and window with the mask window, both in view pixels.
        scan.findViewById<ScanMaskView>(R.id.mask)!!.getMaskRect(view, window)
        // the 640x480 frame fills the view, centred and cut at its longer sides
        val scale = maxOf(view.width() / 640f, view.height() / 480f)
        // Example: a 1080x2000 view gives scale = max(1.6875, 4.1667) = 4.1667, so the frame spans
        // 2666.7 x 2000, dx = (1080 - 2666.7) / 2 = -793.3 and dy = 0; a window left edge at 100
        // maps to (100 + 793.3) / 4.1667 ≈ 214 frame pixels.
        val dx = (view.width() - 640 * scale) / 2
        val dy = (view.height() - 480 * scale) / 2
        // The mask window mapped into the 640x480 frame; the red card is drawn exactly there, so a
        // correct cut holds only red.
        val card = java.awt.Rectangle(((window.left - dx) / scale).roundToInt(), ((window.top - dy) / scale).roundToInt(),
            (window.width() / scale).roundToInt(), (window.height() / scale).roundToInt())
        CameraSteps.shoot(scan, R.id.capture, CameraSteps.card("BANK", card))
        val shot = BitmapFactory.decodeFile(AppHarness.next(scan, ScanEditActivity::class.java).intent.getStringArrayListExtra("uri")!![0])
        // Two pixels of slack allow for rounding on both sides of the mapping.
        assertEquals(card.width.toFloat(), shot.width.toFloat(), 2f)
        assertEquals(card.height.toFloat(), shot.height.toFloat(), 2f)
        // Pixels three in from each corner must read red, not the blue surround; the loose
        // thresholds leave room for JPEG blur.
        for ((x, y) in listOf(3 to 3, shot.width - 4 to 3, 3 to shot.height - 4, shot.width - 4 to shot.height - 4)) {
            val c = shot.getPixel(x, y)
            assertTrue("($x,$y) is #${Integer.toHexString(c)}", Color.red(c) > 180 && Color.blue(c) < 90)
        }
    }

    @Test
    fun afterTheFreeTryTextNeedsVipAndBecomingVipRecognizesOnce() {
        val camera = CameraSteps.openTile(R.id.text_tool, OcrCameraActivity::class.java)
        // Set before the shot, so recognition leads to the VIP panel instead of a free result.
        Prefs.tryCount = 1
        CameraSteps.shoot(camera, R.id.capture, CameraSteps.lens("Hello World 2024"))
        // Built through Robolectric.buildActivity from the started intent so the test can drive
        // its lifecycle, pausing and stopping it as if the user went to the VIP page and then
        // bringing it back.
        val screen = Robolectric.buildActivity(CaptureResultActivity::class.java, shadowOf(camera).nextStartedActivity).setup()
        val result = screen.get()
        AppHarness.waitUntil("the page") { result.adapter.itemCount == 1 }
        result.findViewById<View>(R.id.start_button)!!.performClick()
        CameraSteps.later(3000)
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.vip_part)!!.visibility)
        result.findViewById<View>(R.id.vip_button)!!.performClick()
        screen.pause().stop()
        AppHarness.setVip(true)
        screen.restart().start().resume()
        AppHarness.waitUntil("the result") { result.isFinishing }
        // Keeps idling for about three seconds of real time, so any second start from background
        // work has time to appear before the count.
        repeat(60) { AppHarness.idle(); Thread.sleep(50) }
        // generateSequence drains the started-activity queue until it returns null; exactly one
        // result screen must be among the starts.
        val started = generateSequence { shadowOf(result).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(1, started.count { it == GeneralResultActivity::class.java.name })
    }

    @Test
    fun becomingVipOnTheScanUnlockPanelOpensOneScanResult() {
        val scan = CameraSteps.scanCamera()
        CameraSteps.chooseMode(scan.findViewById(R.id.mode_recyclerview)!!, 2)
        CameraSteps.shoot(scan, R.id.capture, CameraSteps.card("BANK"))
        // Same lifecycle control as above, this time for the scan editor.
        val screen = Robolectric.buildActivity(ScanEditActivity::class.java, shadowOf(scan).nextStartedActivity).setup()
        screen.get().findViewById<View>(R.id.recognize)!!.performClick()
        CameraSteps.later(3000)
        screen.get().findViewById<View>(R.id.unlock_vip)!!.performClick()
        screen.pause().stop()
        AppHarness.setVip(true)
        screen.restart().start().resume()
        AppHarness.idle()
        val started = generateSequence { shadowOf(screen.get()).nextStartedActivity }.map { it.component?.className }.toList()
        // Becoming VIP on the unlock panel must start the scan result exactly once.
        assertEquals(1, started.count { it == ScanResultActivity::class.java.name })
    }
}
