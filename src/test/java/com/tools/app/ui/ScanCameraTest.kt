/*
 * Drives the ID card scan flow through real screens. The scan tile opens the camera with a guide
 * animation and a card-shaped mask. Two shots move the progress from 1/2 to 2/2 and open the edit
 * screen with two cropped pages. Recognizing there either shows the unlock panel or, for a VIP
 * user, opens the result screen, whose export is checked pixel by pixel. idCardEdit and recognize
 * are the shared steps that several tests repeat before their own checks.
 */
package com.tools.app.ui

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.bjhytc.bear.ocr.R
import com.itextpdf.text.pdf.PRStream
import com.itextpdf.text.pdf.PdfName
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfImageObject
import com.tools.app.AppHarness
import com.tools.app.AppTestRunner
import com.tools.app.ui.view.ScanMaskView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanCameraTest {
    private fun <T : View> ScanCameraActivity.view(id: Int) = findViewById<T>(id)!!

    /** Both sides of the ID card shot, and the edit screen they open. */
    private fun idCardEdit(): ScanEditActivity {
        val scan = CameraSteps.scanCamera()
        CameraSteps.shoot(scan, R.id.capture, CameraSteps.card("FRONT"))
        CameraSteps.shoot(scan, R.id.capture, CameraSteps.card("BACK"))
        return AppHarness.next(scan, ScanEditActivity::class.java)
    }

    private fun ScanEditActivity.recognize() {
        findViewById<View>(R.id.recognize)!!.performClick()
        CameraSteps.later(3000)
    }

    @Test
    fun scanTileOpensScanCameraWithMaskAndGuide() {
        val scan = CameraSteps.openTile(R.id.scan_tool, ScanCameraActivity::class.java)
        AppHarness.idle()
        assertEquals(View.VISIBLE, scan.view<View>(R.id.lottie_part).visibility)
        scan.view<View>(R.id.close_lottie).performClick()
        CameraSteps.later(600)
        assertEquals(View.GONE, scan.view<View>(R.id.lottie_part).visibility)
        val mask = scan.view<ScanMaskView>(R.id.mask)
        assertEquals(View.VISIBLE, mask.visibility)
        val window = Rect().also { mask.getMaskRect(Rect(), it) }
        // 856/540 is about 1.585, the ID-1 card proportion of 85.6 by 54.0 mm, and the mask window
        // must match it within 0.02.
        assertEquals(856f / 540, window.width().toFloat() / window.height(), 0.02f)
        assertEquals("请拍摄身份证人像面", scan.view<TextView>(R.id.scan_tips_up).text.toString())
    }

    @Test
    fun idCardTakesTwoShotsThenEditsTwoCroppedPages() {
        val scan = CameraSteps.scanCamera()
        assertEquals("1/2", scan.view<TextView>(R.id.image_progress).text.toString())
        CameraSteps.shoot(scan, R.id.capture, CameraSteps.card("FRONT"))
        assertEquals("2/2", scan.view<TextView>(R.id.image_progress).text.toString())
        assertEquals("请拍摄身份证国徽面", scan.view<TextView>(R.id.scan_tips_up).text.toString())
        CameraSteps.shoot(scan, R.id.capture, CameraSteps.card("BACK"))
        val edit = AppHarness.next(scan, ScanEditActivity::class.java)
        val pages = edit.intent.getStringArrayListExtra("uri")!!
        assertEquals(2, pages.size)
        // Each cropped page keeps the card proportion within 0.03, so any ratio from about 1.555
        // to 1.615 passes.
        pages.map { BitmapFactory.decodeFile(it) }.forEach { assertEquals(856f / 540, it.width.toFloat() / it.height, 0.03f) }
        assertEquals("1/2", edit.findViewById<TextView>(R.id.page_indicator)!!.text.toString())
    }

    @Test
    fun nonVipRecognizeShowsUnlockPanel() {
        val edit = idCardEdit()
        edit.recognize()
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.vip_part)!!.visibility)
        edit.findViewById<View>(R.id.unlock_vip)!!.performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
    }

    @Test
    fun vipRecognizeOpensScanResultWhoseExportIsOnePdfOfBothSides() {
        val edit = idCardEdit()
        // VIP is switched on after the edit screen is open but before recognizing, so only the
        // recognize step sees a VIP user.
        AppHarness.setVip(true)
        edit.recognize()
        val result = AppHarness.next(edit, ScanResultActivity::class.java)
        assertEquals(2, result.intent.getStringArrayListExtra("uri")!!.size)
        AppHarness.waitUntil("both sides") {
            result.findViewById<android.widget.ImageView>(R.id.image2)?.drawable != null &&
                result.findViewById<android.widget.ImageView>(R.id.image1)?.drawable != null
        }
        result.findViewById<View>(R.id.export)!!.performClick()
        // single fails unless exactly one PDF exists anywhere under filesDir/export.
        val pdf = File(result.filesDir, "export").walk().single { it.name.endsWith(".pdf") }
        val reader = PdfReader(pdf.path)
        assertEquals(1, reader.numberOfPages)
        val images = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT)
        // Each XObject on the page is decoded to an image, and only the one with three colour
        // components is kept; single fails if there is none or more than one.
        val page = images.keys.map { PdfImageObject(reader.getPdfObject(images.getAsIndirectObject(it).number) as PRStream).bufferedImage }
            .single { it.colorModel.numComponents == 3 }
        // This scans the middle column top to bottom. A row counts as red when its red channel
        // (bits 16 to 23) is above 200 and its blue channel is below 80. Each change from a
        // non-red row to a red row starts a band. For example, the rows F F T T F T give the pairs
        // (F,F) (F,T) (T,T) (T,F) (F,T), which is two bands, one per card side down the page.
        val red = (0 until page.height).map { y -> page.getRGB(page.width / 2, y).let { (it shr 16 and 255) > 200 && (it and 255) < 80 } }
        assertEquals("cards down the page", 2, red.zipWithNext().count { (above, here) -> !above && here })
    }

    @Test
    fun oneSidedTypeFinishesAfterOneShot() {
        val scan = CameraSteps.scanCamera()
        // Mode index 2 is a one-sided type, so the progress counter is hidden and one shot is
        // enough.
        CameraSteps.chooseMode(scan.view(R.id.mode_recyclerview), 2)
        assertEquals(View.GONE, scan.view<View>(R.id.image_progress).visibility)
        CameraSteps.shoot(scan, R.id.capture, CameraSteps.card("BANK"))
        assertEquals(1, AppHarness.next(scan, ScanEditActivity::class.java).intent.getStringArrayListExtra("uri")!!.size)
    }

    @Test
    fun galleryPickCountsAsASide() {
        val scan = CameraSteps.scanCamera()
        scan.view<View>(R.id.gallery).performClick()
        // A gallery pick advances the progress exactly as a shot does.
        CameraSteps.pick(scan, AppHarness.textImage("FRONT"))
        assertEquals("2/2", scan.view<TextView>(R.id.image_progress).text.toString())
    }
}
