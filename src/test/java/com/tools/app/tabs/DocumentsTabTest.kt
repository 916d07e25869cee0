/*
 * Works the Documents tab after two saved results, with the tab already open. Alpha has two lines
 * and Beta has one. It covers listing, opening, folders, moving, renaming, deleting, searching,
 * select-all sharing, sorting and the folder panel. Each test acts through the UI and then reads
 * the visible cells, plus the disk under filesDir/documents or the DAO row keyed by path, so a
 * change must reach each of them. Text prompts are filled through input and list menus through
 * pick, both on ShadowDialog's latest dialog.
 */
package com.tools.app.tabs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bjhytc.bear.ocr.R
import com.tools.app.AppHarness
import com.tools.app.AppTestRunner
import com.tools.app.common.AppUtils
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.ui.GeneralResultActivity
import com.tools.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Issue 11: the Documents tab after two saved recognition results. */
@RunWith(AppTestRunner::class)
class DocumentsTabTest {
    private lateinit var main: MainActivity
    private lateinit var alpha: Document
    private lateinit var beta: Document
    private val dao get() = AppDatabase.getInstance().documentDao()
    /**
     * Built from filesDir directly, so these paths must equal the ones the app stores for the DAO
     * lookups to match.
     */
    private val root get() = File(main.filesDir, "documents")

    @Before
    fun start() {
        main = AppHarness.launchWithConsent()
        // Every test starts from these two rows, and the tab opens only after them, so the list
        // already holds both.
        alpha = saveResult("Alpha", "Hello World 2024", "Second line 12345")
        beta = saveResult("Beta", "Another page 42")
        tap(R.id.tab_doc)
    }

    private fun tap(id: Int) = main.findViewById<View>(id)!!.performClick().also { AppHarness.idle() }
    private fun list() = main.findViewById<RecyclerView>(R.id.doc_list)!!
    private fun cells() = (0 until list().childCount).map { list().getChildAt(it) }
    private fun names() = cells().map { it.findViewById<TextView>(R.id.title)!!.text.toString() }
    private fun cell(name: String) = cells().first { it.findViewById<TextView>(R.id.title)!!.text == name }
    private fun select(name: String) = cell(name).findViewById<View>(R.id.select_btn)!!.performClick().also { AppHarness.idle() }

    /**
     * Fills the latest text-prompt dialog and confirms it.
     */
    private fun input(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.input_text)!!.setText(text)
        dialog.findViewById<View>(R.id.input_confirm)!!.performClick()
        AppHarness.idle()
    }

    private fun pick(item: String) {
        val items = (ShadowDialog.getLatestDialog() as AlertDialog).listView!!
        // Items are found by text rather than position, so menu order does not matter; if the item
        // is missing, first throws.
        val i = (0 until items.adapter.count).first { items.adapter.getItem(it) == item }
        // The position is passed as the id as well.
        items.performItemClick(null, i, i.toLong())
        AppHarness.idle()
    }

    @Test
    fun listsBothResultsWithSizesAndTimes() {
        assertEquals(setOf("Alpha", "Beta"), names().toSet())
        for (doc in listOf(alpha, beta)) {
            val cell = cell(doc.title)
            // Size and time must match the same AppUtils formatters applied to the row's size and
            // the file's modification time.
            assertEquals(AppUtils.formatFileSize(doc.size), cell.findViewById<TextView>(R.id.size)!!.text.toString())
            assertEquals(AppUtils.formatTime(File(doc.path).lastModified()), cell.findViewById<TextView>(R.id.time)!!.text.toString())
        }
        // A non-zero size keeps both checks from passing on an empty file.
        assertTrue(alpha.size > 0)
    }

    @Test
    fun openingOneShowsItsLines() {
        cell("Alpha").performClick()
        val result = AppHarness.next(main, GeneralResultActivity::class.java)
        AppHarness.idle()
        // The result screen must hold exactly one EditText; single throws otherwise.
        val text = views(result.window.decorView).filterIsInstance<EditText>().single().text.toString()
        // Lines are trimmed and blank ones dropped, so only the two recognized lines are compared,
        // in order.
        assertEquals(listOf("Hello World 2024", "Second line 12345"), text.lines().map { it.trim() }.filter { it.isNotEmpty() })
    }

    @Test
    fun createAFolderAndMoveADocumentIntoIt() {
        tap(R.id.doc_create_folder)
        input("Work")
        select("Alpha")
        tap(R.id.doc_move)
        pick("Work")
        // The new folder lists ahead of Beta, and Alpha has left the root.
        assertEquals(listOf("Work", "Beta"), names())
        cell("Work").performClick()
        AppHarness.idle()
        assertEquals(listOf("Alpha"), names())
        // Opening the folder shows Alpha inside and sets the tab title to the folder's name.
        assertEquals("Work", main.findViewById<TextView>(R.id.doc_title)!!.text.toString())
        // The row at the new path has Alpha's id, so the move updated the existing row rather than
        // adding one.
        assertEquals(alpha.id, dao.get(File(root, "Work/Alpha").path)!!.id)
    }

    @Test
    fun renameChangesTheNameOnDiskAndInTheRow() {
        select("Beta")
        tap(R.id.doc_rename)
        input("Gamma")
        assertEquals(setOf("Alpha", "Gamma"), names().toSet())
        // The old file is gone, and the row at the new path carries the new title.
        assertFalse(File(beta.path).exists())
        assertEquals("Gamma", dao.get(File(root, "Gamma").path)!!.title)
    }

    @Test
    fun deleteAfterConfirmingRemovesFileAndRow() {
        select("Alpha")
        tap(R.id.doc_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive)!!.performClick()
        AppHarness.idle()
        assertEquals(listOf("Beta"), names())
        assertFalse(File(alpha.path).exists())
        assertNull(dao.get(alpha.path))
    }

    @Test
    fun searchNarrowsTheList() {
        // A prefix is enough: Bet keeps only Beta.
        main.findViewById<EditText>(R.id.doc_search)!!.setText("Bet")
        AppHarness.idle()
        assertEquals(listOf("Beta"), names())
    }

    @Test
    fun selectAllThenShareOffersBothDocumentsPages() {
        tap(R.id.doc_select_all)
        // Selecting all brings up the actions bar.
        assertTrue(main.findViewById<View>(R.id.doc_actions)!!.isShown)
        tap(R.id.doc_share)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share is wrapped in a chooser, and the inner intent carries the Uris as a list under
        // EXTRA_STREAM.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Each document goes out as a png named after its title.
        assertEquals(setOf("Alpha.png", "Beta.png"), shared.map { it.lastPathSegment }.toSet())
    }

    @Test
    fun sortByNameBothWays() {
        tap(R.id.doc_sort)
        // Sort options are picked by their string resources.
        pick(main.getString(R.string.sort_name_asc))
        assertEquals(listOf("Alpha", "Beta"), names())
        tap(R.id.doc_sort)
        pick(main.getString(R.string.sort_name_desc))
        assertEquals(listOf("Beta", "Alpha"), names())
    }

    @Test
    fun folderMoreShowsTheFloatingPanelAtTheButtonAndRenamesTheFolder() {
        tap(R.id.doc_create_folder)
        input("Work")
        tap(R.id.doc_view_mode)
        val more = cells().first { it.findViewById<View>(R.id.folder_more) != null }.findViewById<View>(R.id.folder_more)!!
        // The button's on-screen position, read before the tap, is where the panel must open.
        val at = IntArray(2).also { more.getLocationOnScreen(it) }
        more.performClick()
        AppHarness.idle()
        val panel = ShadowDialog.getLatestDialog()
        val lp = panel.findViewById<View>(R.id.floating)!!.layoutParams as FrameLayout.LayoutParams
        assertEquals(at[1], lp.topMargin)
        // The left margin is the button's x unless that pushes the 148 dp panel past the right
        // edge. For example, width 1080 at density 3 caps it at 1080 - 444 = 636.
        assertEquals(minOf(at[0], AppUtils.getScreenWidth(main) - AppUtils.dpToPx(148)), lp.leftMargin)
        panel.findViewById<View>(R.id.doc_rename)!!.performClick()
        input("Home")
        // Confirming the rename dismisses the panel as well.
        assertFalse(panel.isShowing)
        assertTrue(File(root, "Home").isDirectory)
        // Checked with startsWith, because the name may carry a file count after it.
        assertTrue(main.findViewById<TextView>(R.id.name)!!.text.startsWith("Home"))
    }
}
