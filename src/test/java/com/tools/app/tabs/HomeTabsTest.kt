/*
 * Robolectric tests drive the home screen's OCR and Image tabs as a user would. Each test launches
 * MainActivity with consent given and the camera permission granted, finds tiles and the banner by
 * walking the view tree with views(), taps them, and checks which activity the shadow recorded as
 * started and which "type" extra it carried. One test switches ARCore to unsupported, and reset()
 * puts the shared ArCoreApk back to supported-installed after every test. The last test draws each
 * of the four tabs with screenshot() and requires the sampled pixels to hold more than four
 * colours.
 */
package com.tools.app.tabs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bjhytc.bear.ocr.R
import com.google.ar.core.ArCoreApk
import com.tools.app.AppHarness
import com.tools.app.AppTestRunner
import com.tools.app.common.OcrConstants
import com.tools.app.ui.ARActivity
import com.tools.app.ui.CaptureResultActivity
import com.tools.app.ui.MainActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.VipActivity
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Issue 9: the OCR and Image tabs, as a new user sees and taps them. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class HomeTabsTest {
    /**
     * Replaced by a freshly launched activity in start() before each test.
     */
    private lateinit var main: MainActivity

    @Before
    fun start() {
        main = AppHarness.launchWithConsent()
        // Granted on the application shadow before any test taps a tile that opens the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun reset() {
        // ArCoreApk is a shared instance, so the unsupported setting from the measure test would
        // otherwise carry into the tests after it.
        ArCoreApk.getInstance().setAvailability(ArCoreApk.Availability.SUPPORTED_INSTALLED)
    }

    private fun list() = main.findViewById<RecyclerView>(R.id.recycler_view)!!

    /**
     * Finds the TextView with id title whose text equals the string resource and returns its
     * parent, the tile that takes the click; first() throws NoSuchElementException if no tile
     * shows that title.
     */
    private fun tile(title: Int) = views(list()).filterIsInstance<TextView>()
        .first { it.id == R.id.title && it.text == main.getString(title) }.parent as View

    /**
     * Takes the next start off the shadow's queue, so two calls read two successive starts; it
     * asserts the camera screen was started and returns its "type" extra.
     */
    private fun startedTag(): String? {
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(OcrCameraActivity::class.java.name, intent.component?.className)
        return intent.getStringExtra("type")
    }

    /**
     * single() fails if the list holds no Banner or more than one.
     */
    private fun banner() = views(list()).filterIsInstance<Banner<*, *>>().single()

    private fun tapBanner(banner: Banner<*, *>) {
        // ViewPager2's first child is its inner RecyclerView; the page at currentItem is found
        // through that RecyclerView's layout manager and clicked.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        pages.layoutManager!!.findViewByPosition(banner.viewPager2.currentItem)!!.performClick()
    }

    @Test
    fun ocrTabShowsBannersToolsAndEveryTile() {
        // realCount is the number of banner data items, here three for a non-VIP user.
        assertEquals(3, banner().realCount)
        for (tool in listOf(R.id.text_tool, R.id.pdf_tool, R.id.excel_tool, R.id.scan_tool)) {
            assertTrue(main.findViewById<View>(tool)!!.isShown)
        }
        // Only shown titles are collected, so equality with OcrConstants.ocrHomeItems means every
        // item appears, in that order, with no other visible title.
        val titles = views(list()).filter { it.id == R.id.title && it.isShown }.map { (it as TextView).text.toString() }
        assertEquals(OcrConstants.ocrHomeItems.map { main.getString(it.title) }, titles)
    }

    @Test
    fun textToolAndMoreTileOpenTheCameraWithTheirTag() {
        main.findViewById<View>(R.id.text_tool)!!.performClick()
        assertEquals("wz", startedTag())
        tile(R.string.title_more_8).performClick()
        assertEquals("ewm", startedTag())
    }

    @Test
    fun imageToPdfTileHandsThePickedImagesToTheCaptureScreen() {
        tile(R.string.title_more_1).performClick()
        // The gallery request is captured so receiveResult can answer that same intent.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val page = AppHarness.textImage("Hello World 2024")
        // idle() lets the app handle the picked file before the capture screen's start is read.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(page)))
        AppHarness.idle()
        val capture = shadowOf(main).nextStartedActivity
        assertEquals(CaptureResultActivity::class.java.name, capture.component?.className)
        assertEquals("tp_pdf", capture.getStringExtra("type"))
        // The "uri" extra carries file paths, here exactly the one picked file's path.
        assertEquals(listOf(page.path), capture.getStringArrayListExtra("uri"))
    }

    @Test
    fun measureOpensAr() {
        tile(R.string.title_more_measure).performClick()
        AppHarness.next(main, ARActivity::class.java)
    }

    @Test
    fun measureOnAnUnsupportedDeviceNamesTheModel() {
        // Undone by reset() after this test.
        ArCoreApk.getInstance().setAvailability(ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE)
        tile(R.string.title_more_measure).performClick()
        // No activity starts; a dialog is shown instead.
        assertEquals(null, shadowOf(main).nextStartedActivity)
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content)!!.text.toString()
        // The dialog text is the failure message, so a failing run shows what the dialog said.
        assertTrue(text, text.contains(Build.MODEL))
    }

    @Test
    fun bannerTapOpensTheVipPageForANonVipUser() {
        tapBanner(banner())
        AppHarness.next(main, VipActivity::class.java)
    }

    @Test
    fun vipUserSeesTheFirstBannerDroppedAndItsTapOpensTheCamera() {
        // Set before banner() reads the list, so the VIP banner set is the one checked: two
        // images, and a tap that opens the camera with "wz" rather than the VIP page.
        AppHarness.setVip(true)
        val banner = banner()
        assertEquals(listOf(R.drawable.img_banner2, R.drawable.img_banner3), (0 until banner.realCount).map { banner.adapter.getData(it) })
        tapBanner(banner)
        assertEquals("wz", startedTag())
    }

    @Test
    fun imageTabShowsTheEntryCardAndSevenTilesThatOpenTheCamera() {
        main.findViewById<View>(R.id.tab_image)!!.performClick()
        AppHarness.idle()
        // idle() lets the fragment transaction run; the fragment tagged "IMAGE" is then found, and
        // requireView() throws if its view was not created.
        val page = main.supportFragmentManager.findFragmentByTag("IMAGE")!!.requireView()
        val titles = views(page).filter { it.id == R.id.title }.map { (it as TextView).text.toString() }
        assertEquals(OcrConstants.imageRecogItems.map { main.getString(it.title) }, titles)
        (page.findViewById<View>(R.id.ocr_card_title)!!.parent as View).performClick()
        assertEquals("tysb", startedTag())
        // Same lookup as tile(), but searched inside the Image fragment's view.
        views(page).first { it is TextView && it.text == main.getString(R.string.title_image_recog_more_2) }.let { (it.parent as View).performClick() }
        assertEquals("zwsb", startedTag())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp")
    fun eachTabDrawsOnScreen() {
        // Two saved documents give the doc tab rows to draw.
        saveResult("Alpha", "Hello World 2024")
        saveResult("Beta", "Another page 42")
        for ((tab, name) in listOf(R.id.tab_ocr to "ocr", R.id.tab_image to "image", R.id.tab_doc to "doc", R.id.tab_me to "me")) {
            main.findViewById<View>(tab)!!.performClick()
            AppHarness.idle()
            // Each tab's shot is also written as a PNG under /tmp.
            val shot = screenshot(main, File("/tmp/tab-$name.png"))
            // Samples every 8th pixel in both directions: a 720x1440 bitmap gives 90 x 180 = 16200
            // samples. More than four distinct colours rules out a blank or nearly flat render.
            val colours = (0 until shot.width step 8).flatMap { x -> (0 until shot.height step 8).map { shot.getPixel(x, it) } }.toSet()
            assertTrue("$name tab drew ${colours.size} colours", colours.size > 4)
        }
    }
}

/**
 * Depth-first pre-order list of root and every descendant; a root that is not a ViewGroup yields
 * only itself.
 */
fun views(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

/**
 * Draws the decor view at its laid-out size into an ARGB_8888 bitmap, writes it as a PNG at full
 * quality and returns the bitmap; createBitmap throws IllegalArgumentException if the decor has
 * zero width or height.
 */
fun screenshot(activity: Activity, file: File): Bitmap {
    val decor = activity.window.decorView
    val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
    decor.draw(Canvas(bitmap))
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return bitmap
}
