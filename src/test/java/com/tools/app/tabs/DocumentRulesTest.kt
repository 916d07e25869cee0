/*
 * Checks the Documents tab against rows saved with saveResult and against files written straight
 * into the folder from ImageUtils.folder. Writing files directly lets the tests set up files with
 * no row and nested folders. Helpers read the RecyclerView's visible cells by their title view,
 * falling back to the name view. Dialogs are driven through ShadowDialog's latest dialog. Every
 * tap ends with AppHarness.idle so that queued work has run before the list is read.
 */
package com.tools.app.tabs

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
import com.tools.app.common.ImageUtils
import com.tools.app.common.positionFloatingView
import com.tools.app.db.AppDatabase
import com.tools.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The rules the Documents tab rests on: rows and files in step, counts, search, sort, the floating panel. */
@RunWith(AppTestRunner::class)
class DocumentRulesTest {
    private lateinit var main: MainActivity
    /**
     * Both are getters, so they read main only after start has set it.
     */
    private val dao get() = AppDatabase.getInstance().documentDao()
    private val root get() = ImageUtils.folder(main, "documents")

    @Before
    fun start() {
        main = AppHarness.launchWithConsent()
    }

    private fun tap(id: Int) = main.findViewById<View>(id)!!.performClick().also { AppHarness.idle() }
    private fun cells() = main.findViewById<RecyclerView>(R.id.doc_list)!!.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
    /**
     * Cells without a title view fall back to the name view, which the cells shown after the
     * view-mode toggle use.
     */
    private fun names() = cells().map { (it.findViewById<TextView>(R.id.title) ?: it.findViewById(R.id.name))!!.text.toString() }
    private fun cell(name: String) = cells().first { it.findViewById<TextView>(R.id.title)!!.text == name }
    private fun tapIn(name: String) = cell(name).findViewById<View>(R.id.select_btn)!!.performClick().also { AppHarness.idle() }
    /**
     * The latest dialog must be a list AlertDialog, as the sort and move menus are; the cast
     * throws otherwise.
     */
    private fun items() = (ShadowDialog.getLatestDialog() as AlertDialog).listView!!

    /**
     * Opens a folder's floating panel through its select button, then taps an action inside it.
     */
    private fun panel(folder: String, action: Int) {
        tapIn(folder)
        ShadowDialog.getLatestDialog().findViewById<View>(action)!!.performClick()
        AppHarness.idle()
    }

    @Test
    fun aFileWithNoRowIsListedWithoutASizeAndCanBeDeleted() {
        // Written directly, so no DAO row exists for it.
        val stray = File(root, "stray.txt").apply { writeText("x") }
        assertNull(dao.get(stray.path))
        tap(R.id.tab_doc)
        // With no row behind the file, the size column is empty.
        assertEquals("", cell("stray.txt").findViewById<TextView>(R.id.size)!!.text.toString())
        tapIn("stray.txt")
        tap(R.id.doc_delete)
        // Confirming removes the file from disk, and the list is left empty.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive)!!.performClick()
        AppHarness.idle()
        assertFalse(stray.exists())
        assertEquals(emptyList<String>(), names())
    }

    @Test
    fun foldersStayAheadOfFilesAndCountEveryFileInside() {
        saveResult("Alpha", "Hello World 2024")
        // Zed holds one file directly and one inside inner, so its count must cover files at any
        // depth: 2, not 1.
        File(root, "Zed/inner").mkdirs()
        File(root, "Zed/a.txt").writeText("a")
        File(root, "Zed/inner/b.txt").writeText("b")
        tap(R.id.tab_doc)
        tap(R.id.doc_sort)
        // Whatever order menu item 2 selects, the folder Zed must list before the file Alpha,
        // though Alpha comes first by name alone.
        items().performItemClick(null, 2, 2)
        AppHarness.idle()
        assertEquals(listOf("Zed", "Alpha"), names())
        tap(R.id.doc_view_mode)
        // The toggled view shows the folder's count in full-width parentheses after its name.
        assertEquals(listOf("Zed（2）", "Alpha"), names())
    }

    @Test
    fun searchMatchesFileNamesCaseSensitivelyAndHidesFolders() {
        saveResult("Alpha", "Hello World 2024")
        // alphabet differs from Alpha in case, so a case-sensitive search for Alpha drops it. The
        // Alpha folder matches by name but must still be hidden.
        saveResult("alphabet", "Another page 42")
        File(root, "Alpha folder").mkdirs()
        tap(R.id.tab_doc)
        val search = main.findViewById<EditText>(R.id.doc_search)!!
        search.setText("Alpha")
        AppHarness.idle()
        assertEquals(listOf("Alpha"), names())
        // A blank query lists everything again: two files and the folder, three names.
        search.setText("  ")
        AppHarness.idle()
        assertEquals(3, names().size)
    }

    @Test
    fun aMovedFolderCarriesItsRowsIsNoTargetForItselfAndDeletesWithThem() {
        val doc = saveResult("Alpha", "Hello World 2024")
        File(root, "A").mkdirs()
        File(root, "B").mkdirs()
        // File and row are moved together by hand, so the row already points into A before the tab
        // opens.
        File(doc.path).renameTo(File(root, "A/Alpha"))
        dao.update(doc.apply { path = File(root, "A/Alpha").path })
        tap(R.id.tab_doc)
        panel("A", R.id.doc_move)
        val targets = (0 until items().adapter.count).map { items().adapter.getItem(it) }
        // The move targets are the root entry and B but not A, because a folder cannot be moved
        // into itself.
        assertEquals(setOf(main.getString(R.string.all_document), "B"), targets.toSet())
        items().performItemClick(null, targets.indexOf("B"), 0)
        AppHarness.idle()
        val moved = File(root, "B/A/Alpha")
        // The row keeps its id while its path follows the folder to B/A/Alpha.
        assertEquals(doc.id, dao.get(moved.path)!!.id)
        panel("B", R.id.doc_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive)!!.performClick()
        AppHarness.idle()
        // Deleting B removes the whole tree and also the row of the file inside it.
        assertFalse(File(root, "B").exists())
        assertNull(dao.get(moved.path))
    }

    @Test
    fun whileAFileIsSelectedAFolderOffersNoActions() {
        saveResult("Alpha", "Hello World 2024")
        File(root, "Work").mkdirs()
        tap(R.id.tab_doc)
        tapIn("Alpha")
        // Kept so it can be compared after the later taps.
        val shown = ShadowDialog.getLatestDialog()
        tapIn("Work")
        tap(R.id.doc_view_mode)
        cells().first { it.findViewById<View>(R.id.folder_more) != null }.findViewById<View>(R.id.folder_more)!!.performClick()
        // With a file selected, neither Work's select button nor its folder_more opens a new
        // dialog, so the latest dialog is still the one kept above.
        assertSame(shown, ShadowDialog.getLatestDialog())
    }

    @Test
    fun theFloatingPanelStaysOnScreenNearTheRightAndBottomEdges() {
        val container = View.inflate(main, R.layout.dialog_folder_actions, null) as FrameLayout
        val w = AppUtils.getScreenWidth(main)
        val h = AppUtils.getScreenHeight(main)
        // The anchor sits 10 px in from the bottom-right corner, where a panel placed at the
        // anchor would run off screen.
        positionFloatingView(container, intArrayOf(w - 10, h - 10))
        val lp = container.findViewById<View>(R.id.floating)!!.layoutParams as FrameLayout.LayoutParams
        // Horizontally the panel is pulled in to the screen width minus 148 dp.
        assertEquals(w - AppUtils.dpToPx(148), lp.leftMargin)
        // Vertically it lands at h - 10 minus 138 dp minus another 100 px. For example, h 2000 at
        // density 3 gives 2000 - 10 - 414 - 100 = 1476.
        assertEquals(h - 10 - AppUtils.dpToPx(138) - 100, lp.topMargin)
    }
}
