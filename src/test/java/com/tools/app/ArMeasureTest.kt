/*
 * Drives the AR measuring screen, reached through the home list's MEASURE tile, by setting the
 * camera pose on the scene's session and tapping its buttons. Each tap and move idles the main
 * looper so that frames and animations can run. Results are read from the scene graph: each point
 * is an AnchorNode, each line is a LineNode under an anchor (the dashed DashView preview or a
 * drawn line), and each length label is a LabelNode whose view is a TextView. Most tests open the
 * screen as a VIP user with camera access.
 */
package com.tools.app

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Looper.getMainLooper
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MessageDialog
import com.bjhytc.bear.ocr.R
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Pose
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ViewRenderable
import com.google.ar.sceneform.ux.ArFragment
import com.tools.app.ar.ArUnits
import com.tools.app.ar.DashView
import com.tools.app.ar.LabelNode
import com.tools.app.ar.LineNode
import com.tools.app.common.AppUtils
import com.tools.app.ui.ARActivity
import com.tools.app.ui.MainActivity
import com.tools.app.ui.VipActivity
import com.tools.app.ui.dialog.CopyTextDialog
import com.tools.app.ui.dialog.UnsupportedContentDialog
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.time.Duration

@RunWith(AppTestRunner::class)
class ArMeasureTest {
    /**
     * After every test, ARCore availability goes back to supported and installed, because the
     * unsupported-device test changes it.
     */
    @After
    fun reset() {
        ArCoreApk.getInstance().setAvailability(ArCoreApk.Availability.SUPPORTED_INSTALLED)
    }

    @Test
    fun twoAddsDrawOneLineLabelledWithItsLength() {
        // The first add fixes the start point where the device aims; moving 0.3 m along x puts the
        // aim 0.3 m away, so the dashed preview is labelled 30.00cm.
        val ar = openMeasure()
        tap(ar, R.id.add)
        moveTo(ar, 0.3f, 0f, 0f)
        assertEquals(listOf("30.00cm"), labels(ar, preview = true).map { it.text.toString() })
        tap(ar, R.id.add)
        // The second add turns the preview into a drawn line with the same label, and no dashed
        // preview is left.
        assertEquals(listOf("30.00cm"), labels(ar).map { it.text.toString() })
        assertEquals(0, lines(ar, preview = true).size)
    }

    @Test
    fun tappingALabelOffersToCopyIt() {
        val ar = openMeasure()
        measure(ar, 0.3f)
        // Each length label is clickable and opens a CopyTextDialog that holds its text.
        labels(ar).single().performClick()
        val dialog = ShadowDialog.getLatestDialog() as CopyTextDialog
        assertEquals("30.00cm", dialog.findViewById<TextView>(R.id.tv_content)!!.text.toString())
        // The right button puts the label text on the clipboard.
        dialog.findViewById<View>(R.id.tv_dialog_btn_right)!!.performClick()
        val clipboard = ar.getSystemService(ClipboardManager::class.java)!!
        assertEquals("30.00cm", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun undoRemovesTheLineThenItsStart() {
        val ar = openMeasure()
        measure(ar, 0.3f)
        // The first undo removes the line together with its end point and leaves only the start
        // anchor. The second removes the start, and undo is then disabled because nothing is left.
        tap(ar, R.id.undo)
        assertEquals(0, lines(ar).size)
        assertEquals(1, anchors(ar).size)
        tap(ar, R.id.undo)
        assertEquals(0, anchors(ar).size)
        assertFalse(ar.findViewById<View>(R.id.undo)!!.isEnabled)
    }

    @Test
    fun clearAfterConfirmingRemovesEverything() {
        val ar = openMeasure()
        tap(ar, R.id.clear)
        // Clear with nothing measured must not ask for confirmation.
        assertFalse(ShadowDialog.getLatestDialog() is MessageDialog)
        measure(ar, 0.3f)
        tap(ar, R.id.clear)
        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        dialog.findViewById<View>(R.id.dialog_positive)!!.performClick()
        // Removal runs after the confirm, so frames are idled before the scene is read; the "add"
        // tip shows again once the scene is empty.
        frames()
        assertEquals(0, anchors(ar).size)
        assertEquals(View.VISIBLE, ar.findViewById<View>(R.id.ar_add_tip)!!.visibility)
    }

    @Test
    fun tooNearTipShowsUnderHalfAMetre() {
        val ar = openMeasure(launchGranted())
        val tip = ar.findViewById<View>(R.id.ar_distance_tip)!!
        assertEquals(View.GONE, tip.visibility)
        // The aim lies at z = -1 (see the midpoint of the line test), so a camera at z = -0.6 is
        // 0.4 m from it, which is under half a metre. Back at z = 0 the distance is 1 m and the
        // tip hides.
        moveTo(ar, 1.5f, 0f, -0.6f)
        assertEquals(View.VISIBLE, tip.visibility)
        moveTo(ar, 1.5f, 0f, 0f)
        assertEquals(View.GONE, tip.visibility)
    }

    @Test
    fun guideShowsOnFirstLaunchHelpTogglesCloseHides() {
        // Without VIP this test never adds points; it only checks the guide overlay.
        val main = launchGranted()
        val ar = openMeasure(main)
        val guide = ar.findViewById<View>(R.id.lottie_part)!!
        assertEquals(View.VISIBLE, guide.visibility)
        tap(ar, R.id.close_lottie)
        assertEquals(View.GONE, guide.visibility)
        tap(ar, R.id.help)
        assertEquals(View.VISIBLE, guide.visibility)
        tap(ar, R.id.help)
        assertEquals(View.GONE, guide.visibility)
        tap(ar, R.id.back)
        assertTrue(ar.isFinishing)
        // A second opening from the same MainActivity must not show the guide again, so the first
        // launch is remembered across openings.
        assertEquals(View.GONE, openMeasure(main).findViewById<View>(R.id.lottie_part)!!.visibility)
    }

    @Test
    fun screenshotSavesAnImageAndShowsItsThumbnail() {
        val ar = openMeasure()
        tap(ar, R.id.add)
        val image = ByteArrayOutputStream()
        // A stream is registered for the uri the screenshot is expected to be written to, so the
        // saved bytes can be read back.
        val uri = android.net.Uri.parse("content://media/external/images/media/1")
        shadowOf(ar.contentResolver).registerOutputStream(uri, image)
        ar.findViewById<View>(R.id.screenshot)!!.performClick() // the copy is shown at once, for 2.5 s
        // The bytes FF D8 open every JPEG file, so the screenshot is saved as JPEG.
        assertEquals(0xFF.toByte(), image.toByteArray()[0])
        assertEquals(0xD8.toByte(), image.toByteArray()[1])
        val thumbnail = ar.findViewById<ImageView>(R.id.screenshot_preview)!!
        assertEquals(View.VISIBLE, thumbnail.visibility)
        assertNotNull(thumbnail.drawable)
        // The thumbnail opens an ACTION_EDIT intent on the saved image's uri.
        thumbnail.performClick()
        val edit = shadowOf(ar).nextStartedActivity
        assertEquals(Intent.ACTION_EDIT, edit.action)
        assertEquals(uri, edit.data)
    }

    @Test
    fun snappingOntoAPointVibrates() {
        val ar = openMeasure()
        tap(ar, R.id.add)
        val vibrator = shadowOf(ar.getSystemService(Vibrator::class.java))
        moveTo(ar, 0.3f, 0f, 0f)
        // At 0.3 m from the start point, no vibration happens.
        assertNull(vibrator.pattern)
        // Aiming 1 cm from the start snaps onto it, which vibrates with the pattern 10, 10.
        moveTo(ar, 0.01f, 0f, 0f)
        assertArrayEquals(longArrayOf(10, 10), vibrator.pattern)
    }

    @Test
    fun nonVipAddOpensTheVipPage() {
        // This activity comes from launchGranted, not vip(), so the user is not VIP.
        val ar = openMeasure(launchGranted())
        tap(ar, R.id.add)
        // Add opens VipActivity tagged "MEASURE" and places no point.
        assertEquals("MEASURE", AppHarness.next(ar, VipActivity::class.java).intent.getStringExtra("report_tag"))
        assertEquals(0, anchors(ar).size)
    }

    @Test
    fun unsupportedDeviceGetsTheDialogNamingItsModel() {
        // When the device is not capable, the tile shows a dialog naming Build.MODEL and starts no
        // activity.
        ArCoreApk.getInstance().setAvailability(ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE)
        val main = launchGranted()
        measureTile(main).performClick()
        val dialog = ShadowDialog.getLatestDialog() as UnsupportedContentDialog
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content)!!.text.contains(Build.MODEL))
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun distancesShowInCentimetresBelowAMetreElseInMetres() {
        // 0.5 gives 50.00cm and 0.9999 gives 99.99cm, but 0.99995 already shows as 1.00m, so the
        // switch to metres is not a plain "under 1" test on the raw value. 1.2345 gives 1.23m.
        val shown = listOf(0.5f, 0.9999f, 0.99995f, 1.2345f).map { AppUtils.formatDistance(it) }
        assertEquals(listOf("50.00cm", "99.99cm", "1.00m", "1.23m"), shown)
    }

    @Test
    fun aLineSitsAtItsMidpointAndSpansItsLength() {
        val ar = openMeasure()
        tap(ar, R.id.add)
        // The start aim is (0, 0, -1), so after this move the end aim is (0.72, 0.96, -1), and the
        // length is √(0.72² + 0.96²) = √1.44 = 1.2 m.
        moveTo(ar, 0.72f, 0.96f, 0f)
        tap(ar, R.id.add)
        val line = lines(ar).single()
        // The line node sits halfway between its ends: (0.36, 0.48, -1).
        assertEquals(Vector3(0.36f, 0.48f, -1f), line.worldPosition)
        // The view width in pixels, divided by density, gives dp; dividing by ArUnits.dpToMeters()
        // then gives metres, which must match the 1.2 m length.
        val metres = (line.renderable as ViewRenderable).view.layoutParams.width /
            ar.resources.displayMetrics.density / ArUnits.dpToMeters()
        assertEquals(1.2f, metres, 0.01f)
        assertEquals(listOf("1.20m"), labels(ar).map { it.text.toString() })
    }

    @Test
    fun aSharedPointStaysUntilItsLastLineGoesAndANewStartClearsAll() {
        val ar = openMeasure()
        measure(ar, 0.3f)
        // This add lands on the existing end point, so the new line shares it. That is why two
        // lines need only three anchors.
        tap(ar, R.id.add) // starts again on the end point
        moveTo(ar, 0.3f, 0.3f, 0f)
        tap(ar, R.id.add)
        assertEquals(2, lines(ar).size)
        assertEquals(3, anchors(ar).size)
        // The first undo removes the second line and its end point. The second undo takes back the
        // restart, but the shared anchor stays because the first line still uses it.
        tap(ar, R.id.undo)
        tap(ar, R.id.undo)
        assertEquals(1, lines(ar).size)
        assertEquals(2, anchors(ar).size)
        // A new start that is not on any existing point clears everything, leaving only the new
        // anchor.
        moveTo(ar, -0.5f, 0f, 0f)
        tap(ar, R.id.add)
        assertEquals(0, lines(ar).size)
        assertEquals(1, anchors(ar).size)
    }

    private fun launchGranted(): MainActivity {
        val main = AppHarness.launchWithConsent()
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        return main
    }

    private fun vip(): MainActivity {
        val main = launchGranted()
        AppHarness.setVip(true)
        return main
    }

    private fun openMeasure(main: MainActivity = vip()): ARActivity {
        measureTile(main).performClick()
        // 700 ms lets the AR screen and its fragment settle before the test reads them.
        return AppHarness.next(main, ARActivity::class.java).also { frames(700) }
    }

    /**
     * The RecyclerView only lays out the rows near its scroll position, so each position is
     * scrolled to and idled before the MEASURE title is searched among the visible children.
     */
    private fun measureTile(main: MainActivity): View {
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        val title = main.getString(R.string.title_more_measure)
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            frames(20)
            list.children.firstOrNull { it.findViewById<TextView>(R.id.title)?.text == title }?.let { return it }
        }
        error("no MEASURE tile")
    }

    private fun frames(ms: Long = 100) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tap(ar: ARActivity, id: Int) {
        ar.findViewById<View>(id)!!.performClick()
        // Each tap is followed by 700 ms of looper time, enough for its frames and animations.
        frames(700)
    }

    private fun sceneView(ar: ARActivity): ArSceneView =
        (ar.supportFragmentManager.findFragmentById(R.id.ux_fragment) as ArFragment).arSceneView

    private fun moveTo(ar: ARActivity, x: Float, y: Float, z: Float) {
        // Setting the session's camera pose moves the aim; one frame period lets the screen react.
        sceneView(ar).session!!.setCameraPose(Pose.makeTranslation(x, y, z))
        frames()
    }

    /** A line from the first aim to the aim once the device has moved to x = [dx] metres. */
    private fun measure(ar: ARActivity, dx: Float) {
        tap(ar, R.id.add)
        moveTo(ar, dx, 0f, 0f)
        tap(ar, R.id.add)
    }

    /**
     * Points are the AnchorNodes that sit directly in the scene.
     */
    private fun anchors(ar: ARActivity) = sceneView(ar).scene.children.filterIsInstance<AnchorNode>()

    /** Drawn lines, or the dashed preview. */
    private fun lines(ar: ARActivity, preview: Boolean = false) = anchors(ar).flatMap { it.children }
        .filterIsInstance<LineNode>().filter { ((it.renderable as ViewRenderable).view is DashView) == preview }

    /**
     * Labels hang under lines, and each one's view is a TextView, so preview and drawn labels come
     * from the matching kind of line.
     */
    private fun labels(ar: ARActivity, preview: Boolean = false) = lines(ar, preview).flatMap { it.children }.filterIsInstance<LabelNode>()
        .map { (it.renderable as ViewRenderable).view as TextView }
}
