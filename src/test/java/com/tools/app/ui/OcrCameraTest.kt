/*
 * Robolectric tests of the text camera and the capture-result screen: opening from the text tile,
 * the mode strip, single and stacked shots, gallery picks, flash, the guide tip, closing, page
 * rotate and crop, the VIP panel for a paid type, and recognition. Helpers reach into ViewPager2's
 * inner RecyclerView for a page's view holder, read the size of the bitmap it shows, or draw its
 * crop view and look for the frame's blue. shotResult and galleryResult return the result screen
 * only once its adapter holds the expected pages.
 */
package com.tools.app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.LayoutImageEditBinding
import com.bjhytc.bear.ocr.R
import com.tools.app.AppHarness
import com.tools.app.AppTestRunner
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.base.Prefs
import com.tools.app.common.CameraHelper
import com.tools.app.db.Document
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrCameraTest {
    private fun textCamera() = CameraSteps.openTile(R.id.text_tool, OcrCameraActivity::class.java)

    private fun <T : View> CaptureResultActivity.view(id: Int) = findViewById<T>(id)!!

    /**
     * ViewPager2's child 0 is its inner RecyclerView; a holder exists only for positions currently
     * laid out, and the cast to the binding holder is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun CaptureResultActivity.holder(index: Int) = (view<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView)
        .findViewHolderForAdapterPosition(index) as BaseViewHolderWithBinding<LayoutImageEditBinding>

    /** The size of the page the capture-result screen shows at [index]. */
    private fun CaptureResultActivity.page(index: Int) =
        (holder(index).binding.imageView.drawable as BitmapDrawable).bitmap.let { it.width to it.height }

    /** Whether the crop frame (its blue line) is drawn over page [index]. */
    private fun CaptureResultActivity.framed(index: Int): Boolean {
        // Waits 300 ms of looper time so the crop frame is placed before it is drawn.
        CameraSteps.later(300)
        val crop = holder(index).binding.cropView
        val shot = Bitmap.createBitmap(crop.width, crop.height, Bitmap.Config.ARGB_8888)
        crop.draw(Canvas(shot))
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        // Needs at least one pixel of exactly #2E76FE; blended edge pixels do not count.
        return pixels.any { it == Color.parseColor("#2E76FE") }
    }

    private fun shotResult(camera: OcrCameraActivity): CaptureResultActivity {
        CameraSteps.shoot(camera, R.id.capture, CameraSteps.lens("Hello World 2024"))
        return AppHarness.next(camera, CaptureResultActivity::class.java).also { r ->
            AppHarness.waitUntil("the pages") { r.adapter.itemCount > 0 }
        }
    }

    /**
     * Position 2 on the strip is chosen before the gallery so both picks are taken; the one-line
     * and two-line images become the 900x144 and 900x208 pages checked below.
     */
    private fun galleryResult(): CaptureResultActivity {
        val camera = textCamera()
        CameraSteps.chooseMode(camera.findViewById(R.id.mode_recyclerview)!!, 2)
        camera.findViewById<View>(R.id.gallery)!!.performClick()
        CameraSteps.pick(camera, AppHarness.textImage("First page"), AppHarness.textImage("Second", "page"))
        return AppHarness.next(camera, CaptureResultActivity::class.java).also { r ->
            AppHarness.waitUntil("the pages") { r.adapter.itemCount == 2 }
        }
    }

    @Test
    fun textTileOpensCameraWithModeStrip() {
        val camera = textCamera()
        assertNotNull(CameraHelper.getInstance().camera)
        val strip = camera.findViewById<RecyclerView>(R.id.mode_recyclerview)!!
        // The strip lists its three modes in order, and position 1 is selected on open.
        assertEquals(listOf("手写识别", "单张", "多张"), CameraSteps.labels(strip))
        CameraSteps.later(300)
        val selected = strip.getChildAt(1)
        assertTrue(selected.findViewById<View>(R.id.label)!!.isSelected)
        // The selected entry's centre must sit at the strip's horizontal midpoint.
        assertEquals("selected mode under the selector", strip.width / 2, (selected.left + selected.right) / 2)
        assertTrue("every label on the strip", (0 until strip.childCount).all { strip.getChildAt(it).left >= 0 && strip.getChildAt(it).right <= strip.width })
    }

    @Test
    fun shotOpensCaptureResultShowingIt() {
        val result = shotResult(textCamera())
        // 900x144 is the one-line text image's size, so the shot reaches the page neither cropped
        // nor scaled.
        assertEquals(900 to 144, result.page(0))
        assertEquals(View.GONE, result.view<View>(R.id.multi_image_group).visibility)
    }

    @Test
    fun galleryPickOfTwoOpensCaptureResultShowingBoth() {
        val result = galleryResult()
        val counter = result.view<TextView>(R.id.page_indicator)
        assertEquals("1/2", counter.text.toString())
        assertTrue("the counter has room for its text", counter.width >= counter.paint.measureText("1/2"))
        assertEquals(900 to 144, result.page(0))
        result.view<View>(R.id.next_button).performClick()
        AppHarness.idle()
        // The two-line page is 64 pixels taller than the one-line page, 208 against 144.
        assertEquals(900 to 208, result.page(1))
    }

    @Test
    fun pageRotateAndCropChangeWhatIsShown() {
        val result = galleryResult()
        result.view<View>(R.id.next_button).performClick()
        AppHarness.idle()
        assertEquals("2/2", result.view<TextView>(R.id.page_indicator).text.toString())
        assertEquals(1, result.view<ViewPager2>(R.id.view_pager).currentItem)
        // The crop frame shows before rotating; rotate swaps the page to 208x900, the crop button
        // shows 900x208 again, and after the action button reads "裁剪" the frame is no longer
        // drawn.
        assertTrue(result.framed(1))
        result.view<View>(R.id.rotate_button).performClick()
        AppHarness.idle()
        assertEquals(208 to 900, result.page(1))
        result.view<View>(R.id.crop_button).performClick()
        AppHarness.idle()
        assertEquals(900 to 208, result.page(1))
        result.view<View>(R.id.action_button).performClick()
        assertEquals("裁剪", result.view<TextView>(R.id.action_button).text.toString())
        assertFalse(result.framed(1))
    }

    @Test
    fun multiModePilesShotsUntilTheStackIsTapped() {
        val camera = textCamera()
        CameraSteps.chooseMode(camera.findViewById(R.id.mode_recyclerview)!!, 2)
        CameraSteps.shoot(camera, R.id.capture, CameraSteps.lens("One"))
        CameraSteps.shoot(camera, R.id.capture, CameraSteps.lens("Two"))
        // Each shot raises the count on the stack and nothing starts until the stack is tapped.
        assertEquals("2", camera.findViewById<TextView>(R.id.capture_count)!!.text.toString())
        assertNull(shadowOf(camera).peekNextStartedActivity())
        camera.findViewById<View>(R.id.multi_image_container)!!.performClick()
        val result = AppHarness.next(camera, CaptureResultActivity::class.java)
        AppHarness.waitUntil("the pages") { result.adapter.itemCount == 2 }
    }

    @Test
    fun flashChoiceReachesTheCamera() {
        val camera = textCamera()
        val device = CameraHelper.getInstance().camera!!
        // The device is given four supported flash modes before the chooser is opened.
        device.parameters = device.parameters.apply { shadowOf(this).setSupportedFlashModes("auto", "on", "off", "torch") }
        camera.findViewById<View>(R.id.flash)!!.performClick()
        assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.flash_chooser)!!.visibility)
        camera.findViewById<View>(R.id.flash_on)!!.performClick()
        assertEquals("on", device.parameters.flashMode)
        // Choosing "on" sets the camera's flash mode and stores 1 in Prefs, then the chooser
        // closes.
        assertEquals(1, Prefs.getFlashMode())
        assertEquals(View.GONE, camera.findViewById<View>(R.id.flash_chooser)!!.visibility)
    }

    @Test
    fun guideTipShowsOnFirstOpenAndOnRequest() {
        val camera = textCamera()
        CameraSteps.later(300)
        // The tip toast appears after a delay on first open; reset() clears it so the second check
        // needs a new toast from the guide button.
        assertEquals("将文字放入取景框，保持光线充足、画面清晰", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        camera.findViewById<View>(R.id.guide)!!.performClick()
        CameraSteps.later(300)
        assertEquals("将文字放入取景框，保持光线充足、画面清晰", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun closeLeavesTheCamera() {
        val camera = textCamera()
        camera.findViewById<View>(R.id.close)!!.performClick()
        assertTrue(camera.isFinishing)
    }

    @Test
    fun nonVipRecognitionOfPaidTypeShowsVipPanel() {
        // Opened from the PDF tile, a non-VIP user's recognition shows the VIP panel after three
        // seconds.
        val result = shotResult(CameraSteps.openTile(R.id.pdf_tool, OcrCameraActivity::class.java))
        result.view<View>(R.id.start_button).performClick()
        CameraSteps.later(3000)
        assertEquals(View.VISIBLE, result.view<View>(R.id.vip_part).visibility)
        result.view<View>(R.id.vip_button).performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }

    /**
     * Waits with peek, which leaves the start queued for next() to take, then reads the Document
     * from the "recognized_doc" serializable extra.
     */
    private fun recognized(result: CaptureResultActivity): Document {
        result.view<View>(R.id.start_button).performClick()
        AppHarness.waitUntil("the result screen") { shadowOf(result).peekNextStartedActivity() != null }
        val shown = AppHarness.next(result, GeneralResultActivity::class.java)
        return shown.intent.getSerializableExtra("recognized_doc") as Document
    }

    @Test
    fun freeTextTryRecognizesAndOpensResult() {
        val doc = recognized(shotResult(textCamera()))
        assertTrue(doc.content, doc.content.contains("Hello World 2024"))
    }

    @Test
    fun draggedCropCornerReachesTheRecognizedPage() {
        val result = shotResult(textCamera())
        CameraSteps.later(300)
        // Maps the image's top-left corner through the display matrix into crop-view coordinates.
        val corner = floatArrayOf(0f, 0f).also { xy -> Matrix().also { result.holder(0).binding.imageView.getDisplayMatrix(it) }.mapPoints(xy) }
        val crop = result.holder(0).binding.cropView
        // The drag goes right by 30% of the crop view's width; each event is offset by one pixel
        // from the corner.
        val to = corner[0] + crop.width * 0.3f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to corner[0], MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + 1, corner[1] + 1, 0))
        }
        // inJustDecodeBounds reads only the saved page's size, not its pixels.
        val page = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(recognized(result).getImgPathList()[0], page)
        // The test takes a height above 144 as the sign the dragged corner reached the recognized
        // page.
        assertTrue("cut along the dragged corner", page.outHeight > 144)
    }
}
