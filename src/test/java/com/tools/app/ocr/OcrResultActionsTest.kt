/*
 * Checks the actions on a result screen reached through OcrFlow.recognize with the wz type. The
 * actions are renaming the title through its dialog, exporting to Word and PDF, saving a row and
 * reopening it, and leaving with an unsaved result. Taps go through tap, which only clicks views a
 * user could see. Each export is read back through the Uri handed to the share intent. tearDown
 * destroys the capture screens that OcrFlow keeps between tests.
 */
package com.tools.app.ocr

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bjhytc.bear.ocr.R
import com.itextpdf.text.pdf.PdfReader
import com.tools.app.AppHarness
import com.tools.app.AppHarness.textImage
import com.tools.app.AppTestRunner
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.ocr.OcrFlow.recognize
import com.tools.app.ocr.OcrFlow.shown
import com.tools.app.ui.GeneralResultActivity
import com.tools.app.ui.MainActivity
import com.tools.app.ui.SavedResultActivity
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Issue 5's result screen: rename, Word and PDF export to the share sheet, save, reopen, leave. */
@RunWith(AppTestRunner::class)
class OcrResultActionsTest {
    private val lines = arrayOf("Hello World 2024", "Second line 12345")

    @After
    fun tearDown() {
        OcrFlow.closeCaptures()
    }

    /**
     * Each call launches the app again and recognizes wz without setVip, as the first free wz try
     * does.
     */
    private fun textResult(): GeneralResultActivity = recognize(AppHarness.launchWithConsent(), "wz", textImage(*lines))

    /** Taps the view as a user can: only when it is on screen. */
    private fun tap(activity: GeneralResultActivity, id: Int) = activity.findViewById<View>(id)!!.let {
        // A positive height also rejects views laid out at zero size, which isShown alone would
        // accept.
        assertTrue(it.isShown && it.height > 0)
        it.performClick()
    }

    /** The file the share sheet was handed, read through the app's FileProvider. */
    private fun shared(from: GeneralResultActivity): Uri {
        var intent: Intent? = null
        // nextStartedActivity consumes the intent, so the loop stores the first non-null one in
        // the var that the lambda captures.
        AppHarness.waitUntil("the share sheet") { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(Intent.ACTION_SEND, intent!!.action)
        // EXTRA_STREAM holds the content Uri that callers open through the activity's
        // ContentResolver.
        return intent!!.getParcelableExtra(Intent.EXTRA_STREAM)!!
    }

    @Test
    fun renameChangesTheTitle() {
        val result = textResult()
        val title = result.findViewById<TextView>(R.id.title_text)!!
        // The second case types only spaces, and the title must stay "Invoice 2024". So input is
        // trimmed, and blank input leaves the title unchanged.
        for ((typed, expected) in listOf(" Invoice 2024 " to "Invoice 2024", "   " to "Invoice 2024")) {
            tap(result, R.id.title_text)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.input_text)!!.setText(typed)
            dialog.findViewById<View>(R.id.input_confirm)!!.performClick()
            // The dialog closes on confirm in both cases, blank input included.
            assertFalse(dialog.isShowing)
            assertEquals(expected, title.text.toString())
        }
    }

    @Test
    fun wordExportSharesADocxWithTheLines() {
        val result = textResult()
        tap(result, R.id.action_word)
        val uri = shared(result)
        assertTrue(uri.path!!.endsWith(".docx"))
        // The .docx is parsed with Apache POI and its paragraphs are joined, so each recognized
        // line must appear somewhere in the document text.
        val text = XWPFDocument(result.contentResolver.openInputStream(uri)).paragraphs.joinToString("\n") { it.text }
        lines.forEach { assertTrue(text, text.contains(it)) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pdfExportSharesAPdfOfTheView() {
        val result = textResult()
        tap(result, R.id.action_pdf)
        val uri = shared(result)
        val pdf = PdfReader(result.contentResolver.openInputStream(uri))
        // iText numbers pages from 1; the export must be exactly one page with a non-zero width.
        assertEquals(1, pdf.numberOfPages)
        assertTrue(pdf.getPageSize(1).width > 0)
    }

    @Test
    fun saveWritesARowAndReopensWithTheSameLines() {
        val main = AppHarness.launchWithConsent()
        val result = recognize(main, "wz", textImage(*lines))
        tap(result, R.id.action_save)
        val saved = AppHarness.next(result, SavedResultActivity::class.java)
        // The saved document's path arrives as a serializable Document in the saved_doc extra, and
        // the DAO looks rows up by that path.
        val path = (saved.intent.getSerializableExtra("saved_doc") as Document).path
        val row = AppDatabase.getInstance().documentDao().get(path)!!
        assertEquals("wz", row.type)
        // The row's title must match whatever title the result screen shows, not a fixed string.
        assertEquals(result.findViewById<TextView>(R.id.title_text)!!.text.toString(), row.title)
        // Reopening starts from main with the stored row, so the lines shown come from the row
        // rather than from the earlier screen.
        GeneralResultActivity.start(main, row)
        val reopened = AppHarness.next(main, GeneralResultActivity::class.java)
        // One second of looper time lets the reopened screen fill in its text before it is read.
        OcrFlow.later(1)
        lines.forEach { assertTrue(shown(reopened).contains(it)) }
        tap(reopened, R.id.back_button)
        assertTrue(reopened.isFinishing)
    }

    @Test
    fun leavingAnUnsavedResultAsksThenOpensItsTab() {
        val main = AppHarness.launchWithConsent()
        AppHarness.setVip(true)
        // wz must return to the OCR tab and dwsb to the IMAGE tab, each passed as the tab extra of
        // the MainActivity intent.
        for ((type, tab) in listOf("wz" to "OCR", "dwsb" to "IMAGE")) {
            val result = recognize(main, type, textImage(*lines))
            tap(result, R.id.back_button)
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(result.getString(R.string.recognition_result_exit_tips), dialog.findViewById<TextView>(R.id.dialog_message)!!.text.toString())
            dialog.findViewById<View>(R.id.dialog_positive)!!.performClick()
            val intent = shadowOf(result).nextStartedActivity
            assertEquals(MainActivity::class.java.name, intent.component!!.className)
            assertEquals(tab, intent.getStringExtra("tab"))
            // Confirming the dialog both starts MainActivity and finishes the result screen.
            assertTrue(result.isFinishing)
        }
    }
}
