package com.tools.app

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import com.bjhytc.bear.ocr.R
import com.tools.app.common.AppUtils
import com.tools.app.ui.MainActivity
import com.tools.pay.PaySdk
import com.tools.pay.VipRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.AuthServer
import server.BaiduCloudServer
import server.PayServer
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** What the tests share: the server stand-ins, the app's start, waiting, and test images. */
object AppHarness {
    /** Starts the stand-ins (once per JVM) and points the app's server settings at them. */
    fun startServers() {
        System.setProperty("server.aip.baidubce.com", "http://127.0.0.1:" + BaiduCloudServer.start(0))
        System.setProperty("server.pay-api.example", "http://127.0.0.1:" + PayServer.start(0))
        System.setProperty("server.auth-api.example", "http://127.0.0.1:" + AuthServer.start(0))
    }

    /** A first start as a user makes it: the launcher, then "agree" on the privacy dialog. */
    fun launchWithConsent(): MainActivity {
        startServers()
        forgetLastInstall()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.accept)!!.performClick()
        idle()
        waitUntil("the OCR token") { runCatching { AppUtils.baiduApi }.isSuccess }
        return main
    }

    /**
     * Each test is a new install, while this JVM keeps the objects the last one left: its VIP state
     * and FileProvider's roots under the last install's folders.
     */
    private fun forgetLastInstall() {
        PayServer.setVip(false)
        VipRepository.vipInfoFlow.value = null
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** VIP on or off on the pay server, as a purchase or an expiry would, once the app has read it. */
    fun setVip(vip: Boolean) {
        waitUntil("the VIP info the start asked for") { PaySdk.vipInfoFlow.value != null }
        PayServer.setVip(vip)
        runBlocking { PaySdk.fetchVipInfo() }
        waitUntil("VIP $vip") { PaySdk.isVip() == vip }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds, while network threads answer. */
    fun waitUntil(what: String, timeoutMs: Long = 30000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** The activity [from] started last, created and resumed as the system would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity ?: error("nothing was started")
        check(intent.component?.className == type.name) { "started ${intent.component?.className}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** A PNG of black text lines on white, which the OCR stand-in reads. */
    fun textImage(vararg lines: String): File {
        val image = BufferedImage(900, 80 + lines.size * 64, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        g.color = Color.BLACK
        g.font = Font(Font.SANS_SERIF, Font.PLAIN, 30)
        lines.forEachIndexed { i, line -> g.drawString(line, 30, 70 + i * 64) }
        g.dispose()
        val file = File.createTempFile("text", ".png", RuntimeEnvironment.getApplication().cacheDir)
        ImageIO.write(image, "png", file)
        return file
    }
}
