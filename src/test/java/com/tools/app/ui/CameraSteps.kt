package com.tools.app.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bjhytc.bear.ocr.R
import com.tools.app.AppHarness
import com.tools.app.common.CameraHelper
import java.awt.Color
import java.awt.Font
import java.awt.Rectangle
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The camera screens' steps as a user takes them. */
object CameraSteps {
    /** What the lens sees: [lines] of text, as the JPEG frame the camera hands on. */
    fun lens(vararg lines: String): ByteArray = jpeg(ImageIO.read(AppHarness.textImage(*lines)))

    /** A 640x480 frame: a card with [text] on it, blue around; [card] is where the card lies. */
    fun card(text: String, card: Rectangle = Rectangle(60, 80, 520, 328)): ByteArray {
        val image = BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.BLUE
        g.fillRect(0, 0, 640, 480)
        g.color = Color.RED
        g.fill(card)
        g.color = Color.BLACK
        g.font = Font(Font.SANS_SERIF, Font.BOLD, 48)
        g.drawString(text, card.x + 40, card.y + card.height / 2)
        g.dispose()
        return jpeg(image)
    }

    private fun jpeg(image: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()

    /** The app from its start, camera allowed, with the home tile [tile] tapped. */
    fun <T : Activity> openTile(tile: Int, type: Class<T>): T {
        val main = AppHarness.launchWithConsent()
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        main.findViewById<View>(tile)!!.performClick()
        return AppHarness.next(main, type)
    }

    /** The scan camera from the home tile, its guide animation closed. */
    fun scanCamera() = openTile(R.id.scan_tool, ScanCameraActivity::class.java).also {
        AppHarness.idle()
        it.findViewById<View>(R.id.close_lottie)!!.performClick()
        later(600)
    }

    /** Taps the shutter and hands the camera the frame [jpeg]. */
    fun shoot(screen: Activity, capture: Int, jpeg: ByteArray) {
        screen.findViewById<View>(capture)!!.performClick()
        shadowOf(CameraHelper.getInstance().camera).invokePreviewCallback(jpeg)
        AppHarness.idle()
    }

    /** Answers the gallery the screen opened with [files], as content the picker hands back. */
    fun pick(screen: Activity, vararg files: File) {
        val request = shadowOf(screen).nextStartedActivityForResult
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val uris = files.map { f -> Uri.parse("content://media/picked/${f.name}").also { resolver.registerInputStream(it, f.inputStream()) } }
        val data = Intent().setData(uris[0])
        if (uris.size > 1) data.clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data)
        AppHarness.idle()
    }

    /** Taps the entry at [position] of the mode strip [list]. */
    fun chooseMode(list: RecyclerView, position: Int) {
        list.layoutManager!!.findViewByPosition(position)!!.performClick()
        AppHarness.idle()
    }

    fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The labels on the mode strip [list]. */
    fun labels(list: RecyclerView): List<String> =
        (0 until list.childCount).map { (list.getChildAt(it).findViewById<TextView>(R.id.label)!!).text.toString() }
}
