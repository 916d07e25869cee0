package com.tools.app.ocr

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bjhytc.bear.ocr.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.tools.app.AppHarness
import com.tools.app.ui.CaptureResultActivity
import com.tools.app.ui.GeneralResultActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** The steps the OCR tests share: VIP by the test's own call, the camera's hand-over, what the user sees. */
internal object OcrFlow {
    val errorToast: String get() = RuntimeEnvironment.getApplication().getString(R.string.recog_error_toast_common)

    private val captures = mutableListOf<ActivityController<CaptureResultActivity>>()

    /** Hands [images] over as OcrCameraActivity does and taps start. */
    fun capture(main: Activity, type: String, vararg images: File): CaptureResultActivity {
        CaptureResultActivity.launch(main, ArrayList(images.map { it.path }), type)
        val controller = Robolectric.buildActivity(CaptureResultActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        captures += controller
        return controller.get().also { it.findViewById<View>(R.id.start_button)!!.performClick() }
    }

    /** Destroys the capture screens, as the system does once they are finished or the app is left. */
    fun closeCaptures() {
        captures.forEach { it.pause().stop().destroy() }
        captures.clear()
    }

    /** Recognizes [images] as [type] and opens the result screen, its panel slid in. */
    fun recognize(main: Activity, type: String, vararg images: File): GeneralResultActivity {
        val capture = capture(main, type, *images)
        AppHarness.waitUntil("$type result", 60000) { shadowOf(capture).peekNextStartedActivity() != null }
        val result = AppHarness.next(capture, GeneralResultActivity::class.java)
        closeCaptures()
        later(1)
        return result
    }

    fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Every text on screen, one per line. */
    fun shown(activity: Activity): String = texts(activity.window.decorView).joinToString("\n")

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun qrImage(text: String): File {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        return File.createTempFile("qrcode", ".png", RuntimeEnvironment.getApplication().cacheDir).also { ImageIO.write(image, "png", it) }
    }
}
