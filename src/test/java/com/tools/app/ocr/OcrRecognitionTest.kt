/*
 * Drives each recognition type code through OcrFlow from start to finish. The main activity is
 * launched with consent, VIP is set where a type needs it, and images from textImage or
 * OcrFlow.qrImage are handed to the capture screen. The text that OcrFlow.shown collects from the
 * result screen is then searched for expected strings. Failures are checked on the capture screen
 * instead, through the shared error toast and the absence of any started activity. Capture
 * controllers live in the OcrFlow object across tests, so tearDown empties them after each one.
 */
package com.tools.app.ocr

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.model.BaikeInfo
import app.model.DishItem
import app.model.GeneralItem
import com.bjhytc.bear.ocr.R
import com.tencent.mmkv.MMKV
import com.tools.app.AppHarness
import com.tools.app.AppHarness.textImage
import com.tools.app.AppTestRunner
import com.tools.app.common.AppUtils
import com.tools.app.factory.ModuleCallbackAdapter
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.ocr.OcrFlow.recognize
import com.tools.app.ocr.OcrFlow.shown
import com.tools.app.ui.CaptureResultActivity
import com.tools.app.ui.MainActivity
import com.tools.app.ui.adapter.DishResultAdapter
import com.tools.app.ui.adapter.ImageRecogResultAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Issue 3 and the recognition half of issue 5: each type code, from the camera's hand-over to the result screen. */
@RunWith(AppTestRunner::class)
class OcrRecognitionTest {
    /**
     * Two lines that every text type must echo back; the sz type is checked only for their digit
     * runs.
     */
    private val lines = arrayOf("Hello World 2024", "Second line 12345")

    @After
    fun tearDown() {
        // OcrFlow keeps its controllers in an object that outlives each test; without this,
        // screens left by capture or assertFails would be destroyed later, inside another test's
        // recognize.
        OcrFlow.closeCaptures()
    }

    /**
     * Matches by substring, so extra text on screen such as labels or a page counter never fails
     * it; the message carries the whole screen text to show what was there instead.
     */
    private fun assertShows(type: String, screen: String, vararg expected: String) =
        expected.forEach { assertTrue("$type shows $it in:\n$screen", screen.contains(it)) }

    @Test
    fun consentFetchesTheTokenAndReadiesTheApi() {
        // Any exception from reading baiduApi before consent becomes null, so the later
        // assertNotSame then compares against null.
        val earlier = runCatching { AppUtils.baiduApi }.getOrNull()
        AppHarness.launchWithConsent()
        // The empty default makes a missing token fail the prefix check rather than throw.
        assertTrue(MMKV.defaultMMKV().decodeString("ocr_token", "")!!.startsWith("24."))
        // After consent the API object must be a different instance from the one read before it.
        assertNotSame(earlier, AppUtils.baiduApi)
    }

    @Test
    fun sdkTextTypesShowTheImageLines() {
        val main = AppHarness.launchWithConsent()
        AppHarness.setVip(true)
        val image = textImage(*lines)
        // The same image file serves every type; each recognize call opens a fresh capture screen
        // and result screen.
        for (type in listOf("GENERAL_TEXT", "sxsb")) assertShows(type, shown(recognize(main, type, image)), *lines)
        // For sz only the digit groups are expected, so 2024 and 12345 are checked rather than the
        // whole lines.
        assertShows("sz", shown(recognize(main, "sz", image)), "2024", "12345")
    }

    @Test
    fun restTextTypesShowTheImageLines() {
        val main = AppHarness.launchWithConsent()
        val image = textImage(*lines)
        // wz runs before setVip, on the free try; secondFreeTryWithoutVipShowsTheVipPanel covers
        // what happens on the second one.
        assertShows("wz", shown(recognize(main, "wz", image)), *lines)
        AppHarness.setVip(true)
        for (type in listOf("bgwd", "bgwz", "pdf", "excel", "wltp", "cwpj")) {
            assertShows(type, shown(recognize(main, type, image)), *lines)
        }
        // Two images make two pages, and the screen must hold all three lines plus the 1/2 page
        // counter.
        val multi = shown(recognize(main, "OCR_MULTI", image, textImage("Third line 67890")))
        assertShows("OCR_MULTI", multi, *lines, "Third line 67890", "1/2")
    }

    @Test
    fun labelledFieldTypesShowTheLabelledValues() {
        val main = AppHarness.launchWithConsent()
        AppHarness.setVip(true)
        val cases = mapOf(
            "sfzsb" to listOf("Name ZHANG SAN", "ID Number 110101199001011234"),
            "yhk" to listOf("Card Number 6222020200112233", "Bank Name ICBC"),
            "xsz" to listOf("VIN LSGAB1234567890", "Model SANTANA"),
            "cp" to listOf("Plate Number AB12345", "Color blue"),
            "yz" to listOf("Type circle", "ACME TRADING 2024"),
            "fymx" to listOf("PatientID 8812345", "TotalAmount 128.50"),
            "ylfp" to listOf("PatientID 8812345", "TotalAmount 128.50"),
        )
        // cp and yz display values that are not words of their input, so their expected text is
        // given here rather than derived.
        val shownAs = mapOf("cp" to listOf("蓝牌", "AB12345"), "yz" to listOf("圆章", "ACME TRADING 2024"))
        for ((type, fields) in cases) {
            // Otherwise each expected value is the field's last word: "Card Number
            // 6222020200112233" gives 6222020200112233, and "Bank Name ICBC" gives ICBC.
            val values = shownAs[type] ?: fields.map { it.substringAfterLast(' ') }
            assertShows(type, shown(recognize(main, type, textImage(*fields.toTypedArray()))), *values.toTypedArray())
        }
    }

    @Test
    fun classificationTypesShowTheStandInAnswer() {
        val main = AppHarness.launchWithConsent()
        AppHarness.setVip(true)
        val image = textImage("Hello World 2024")
        val answers = mapOf("dwsb" to "非动物", "zwsb" to "非植物", "gssb" to "非果蔬食材", "cpsb" to "非菜", "tysb" to "未知",
            "hbsb" to "currencyName", "hjsb" to "wineNameCn", "dbsb" to "landmark")
        // The same text-only image goes to every classification type, and each must show the
        // answer mapped to it above.
        for ((type, answer) in answers) assertShows(type, shown(recognize(main, type, image)), answer)
    }

    @Test
    fun qrCodeShowsItsText() {
        val main = AppHarness.launchWithConsent()
        AppHarness.setVip(true)
        // The screen must show both the format name QR_CODE and the exact text that qrImage
        // encoded.
        assertShows("ewm", shown(recognize(main, "ewm", OcrFlow.qrImage("https://example.com/ocr?id=2024"))),
            "QR_CODE", "https://example.com/ocr?id=2024")
    }

    /**
     * Instead of a result screen, a failure must show OcrFlow.errorToast, hide the recognizing
     * view and start no activity. The toast is reset first so that an earlier toast cannot satisfy
     * the wait. The capture screen is returned for further checks.
     */
    private fun assertFails(main: MainActivity, type: String, vararg images: File): CaptureResultActivity {
        ShadowToast.reset()
        val capture = OcrFlow.capture(main, type, *images)
        AppHarness.waitUntil("$type failure") { ShadowToast.getTextOfLatestToast() == OcrFlow.errorToast }
        assertEquals(View.GONE, capture.findViewById<View>(R.id.recognizing)!!.visibility)
        assertEquals(null, shadowOf(capture).peekNextStartedActivity())
        return capture
    }

    @Test
    fun failedRecognitionShowsTheErrorToast() {
        val main = AppHarness.launchWithConsent()
        AppHarness.setVip(true)
        // error_code replies to the SDK and to Retrofit, and a text reply without lines
        for (type in listOf("sfzsb", "yhk", "wz")) assertFails(main, type, textImage())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun unreadableImagesFailWithoutACrash() {
        val main = AppHarness.launchWithConsent()
        AppHarness.setVip(true)
        // The file has text content under a .png name, so no page can be decoded.
        val bad = File(main.cacheDir, "bad.png").apply { writeText("not an image") }
        // Passing the file twice makes two pages, which the page indicator check below relies on.
        val capture = assertFails(main, "GENERAL_TEXT", bad, bad)
        // no page loaded: next, crop and rotate find nothing to act on
        for (id in listOf(R.id.next_button, R.id.action_button, R.id.crop_button, R.id.rotate_button)) {
            // None of these clicks may throw, even though no page image loaded.
            capture.findViewById<View>(id)!!.performClick()
        }
        // After the next tap the indicator reads 2/2, so paging still moves when both pages failed
        // to load.
        assertEquals("2/2", capture.findViewById<TextView>(R.id.page_indicator)!!.text.toString())
    }

    @Test
    fun aRequestThatThrowsReportsFailure() {
        val main = AppHarness.launchWithConsent()
        // The path names a file that is never created, so each module must fail when it reads the
        // image.
        val missing = arrayListOf(File(main.cacheDir, "missing.jpg").path)
        val types = listOf("yhk", "yz", "wz", "cwpj", "fymx", "ylfp", "pzfy", "wltp",
            "dwsb", "zwsb", "gssb", "cpsb", "tysb", "hbsb", "hjsb", "dbsb")
        val results = mutableMapOf<String, Boolean>()
        // Modules are driven directly, without a capture screen, and each reports its outcome
        // through onResult into results, keyed by type.
        for (type in types) OcrModuleFactory.createModule(main, type).run {
            setOnModuleListener(ModuleCallbackAdapter(OcrModule.CallbackBuilder().apply { onResult { results[type] = it } }))
            showImages(missing)
        }
        // Waits for one callback per type; a module that never reports keeps this wait from
        // finishing.
        AppHarness.waitUntil("every result") { results.size == types.size }
        // associateWith builds the expected map, so a true or a missing entry for any type fails
        // the comparison.
        assertEquals(types.associateWith { false }, results)
    }

    @Test
    fun recycledResultRowsShowTheirOwnColumns() {
        val parent = FrameLayout(AppHarness.launchWithConsent())
        // the description row (2) is bound again as a result row (1)
        val dishes = DishResultAdapter().apply { setItems(listOf(DishItem("dish", 0.5, "100", BaikeInfo("about")))) }
        // Binding position 2 and then 1 on the same holder mimics recycling. Whatever position 2
        // set must not carry over: name, value and calorie show, and desc is gone.
        val dish = dishes.onCreateViewHolder(parent, 0).also { dishes.onBindViewHolder(it, 2); dishes.onBindViewHolder(it, 1) }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE),
            dish.binding.run { listOf(name, value, calorie, desc) }.map { it.visibility })
        val generals = ImageRecogResultAdapter().apply { setItems(listOf(GeneralItem("cat", 0.5, "", BaikeInfo("about")))) }
        // Same recycling check for the general adapter, whose row has a stage column instead of
        // calorie.
        val general = generals.onCreateViewHolder(parent, 0).also { generals.onBindViewHolder(it, 2); generals.onBindViewHolder(it, 1) }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE),
            general.binding.run { listOf(name, stage, value, desc) }.map { it.visibility })
    }

    @Test
    fun secondFreeTryWithoutVipShowsTheVipPanel() {
        val main = AppHarness.launchWithConsent()
        val image = textImage(*lines)
        // The first wz recognition uses up the free try.
        recognize(main, "wz", image)
        val capture = OcrFlow.capture(main, "wz", image)
        // Three seconds of main-looper time let the capture screen act on the start tap before the
        // panel is checked.
        OcrFlow.later(3)
        // The VIP panel is visible, and the next line asserts that no result screen was started.
        assertEquals(View.VISIBLE, capture.findViewById<View>(R.id.vip_part)!!.visibility)
        assertEquals(null, shadowOf(capture).peekNextStartedActivity())
    }
}
