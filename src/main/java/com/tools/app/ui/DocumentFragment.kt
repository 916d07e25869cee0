/*
 * Browses the "documents" folder tree: `current` is the folder shown, and load() fills all three
 * adapters from it with the same comparator. gridMode chooses whether the grid adapter or the
 * folder-then-file ConcatAdapter is attached. Create, rename, move and delete all end in
 * changed(), which posts DOCUMENTS_CHANGED; the observer set up in onViewCreated answers with
 * load(). Selection lives in the `isSelected` flags of `files`, and updateSelection() syncs the
 * select mode, folder dimming and actions bar from them.
 */
package com.tools.app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MessageDialog
import app.model.DocumentFile
import com.bjhytc.bear.ocr.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.AppUtils
import com.tools.app.common.CacheCleaner
import com.tools.app.common.FlowKeys
import com.tools.app.common.ImageUtils
import com.tools.app.common.positionFloatingView
import com.tools.app.db.AppDatabase
import com.tools.app.flowbus.FlowBus
import com.tools.app.flowbus.observeEvent
import com.tools.app.ui.adapter.DocumentAdapter
import com.tools.app.ui.adapter.DocumentGridAdapter
import com.tools.app.ui.adapter.FolderAdapter
import dialog.InputDialog
import listener.DocumentActionListener
import java.io.File

/**
 * The Documents tab: the folders and files saved under "documents", as a grid or as a list of
 * folders then files. Selecting files shows the actions on them; a folder's more button offers
 * the same actions on the folder.
 */
class DocumentFragment : BaseFragment(), DocumentActionListener {
    /**
     * The three adapters outlive mode switches and always receive the same data, filter and sort.
     */
    private val gridAdapter = DocumentGridAdapter()
    private val folderAdapter = FolderAdapter()
    private val documentAdapter = DocumentAdapter()
    private lateinit var root: File
    /**
     * Starts at root; doc_up is hidden at root, so walking parentFile never leaves the tree.
     */
    private lateinit var current: File
    /**
     * Holds only the current folder's files; selection and actions read from here.
     */
    private var files = listOf<DocumentFile>()
    private var gridMode = true
    /**
     * Defaults to newest first and is reapplied on every load().
     */
    private var comparator: Comparator<DocumentFile> = compareByDescending { it.file.lastModified() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_document, container, false)

    /**
     * root and current must be set before any load(), and showList() runs first so the list has an
     * adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = ImageUtils.folder(requireContext(), "documents")
        current = root
        gridAdapter.setListener(this)
        folderAdapter.setListener(this)
        documentAdapter.setListener(this)
        view.findViewById<EditText>(R.id.doc_search)!!.doAfterTextChanged { filter(it.toString()) }
        // doc_up is only visible below root, so parentFile is non-null here.
        click(R.id.doc_up) { current = current.parentFile!!; load() }
        // The new folder goes inside the current one, and the posted event reloads the list.
        click(R.id.doc_create_folder) { askName(R.string.create_folder, "") { File(current, it).mkdirs(); changed() } }
        click(R.id.doc_sort) { chooseSort() }
        // Both file adapters are told, whichever one is shown; updateSelection() then reads the
        // flags on `files`.
        click(R.id.doc_select_all) { gridAdapter.selectAll(); documentAdapter.selectAll(); updateSelection() }
        click(R.id.doc_view_mode) { gridMode = !gridMode; showList() }
        // singleOrNull() means rename only runs with exactly one file selected.
        click(R.id.doc_rename) { selected().singleOrNull()?.let { rename(it) } }
        click(R.id.doc_move) { move(selected()) }
        click(R.id.doc_delete) { delete(selected()) }
        click(R.id.doc_share) { share(selected()) }
        click(R.id.doc_cancel) { gridAdapter.deselectAll(); documentAdapter.deselectAll(); updateSelection() }
        // Any post of DOCUMENTS_CHANGED reloads the list, including this fragment's own changed().
        observeEvent(FlowKeys.DOCUMENTS_CHANGED) { load() }
        showList()
        load()
    }

    private fun click(id: Int, block: () -> Unit) = requireView().findViewById<View>(id)!!.setOnClickListener { block() }

    private fun showList() {
        val list = requireView().findViewById<RecyclerView>(R.id.doc_list)!!
        // The grid has three columns; the list shows folders above files.
        list.layoutManager = if (gridMode) GridLayoutManager(requireContext(), 3) else LinearLayoutManager(requireContext())
        list.adapter = if (gridMode) gridAdapter else ConcatAdapter(folderAdapter, documentAdapter)
    }

    /** Lists the current folder: its folders, then its files with their rows. */
    private fun load() {
        // listFiles() returns null when the folder cannot be listed, which is treated as empty.
        val children = current.listFiles()?.toList() ?: emptyList()
        val dao = AppDatabase.getInstance().documentDao()
        val folders = children.filter { it.isDirectory }.map { DocumentFile(it, null) }
        // Each file is paired with its database row by path, or with null when there is none.
        files = children.filter { it.isFile }.map { DocumentFile(it, dao.get(it.path)) }
        gridAdapter.setData(folders, files, comparator)
        folderAdapter.setData(folders, comparator)
        documentAdapter.setData(files, comparator)
        // The current search text is reapplied so a reload keeps the filter.
        filter(requireView().findViewById<EditText>(R.id.doc_search)!!.text.toString())
        requireView().findViewById<TextView>(R.id.doc_title)!!.text =
            if (current == root) getString(R.string.all_document) else current.name
        requireView().findViewById<View>(R.id.doc_up)!!.isVisible = current != root
        // The empty view depends on the folder's real contents, not on what the filter leaves.
        requireView().findViewById<View>(R.id.doc_empty)!!.isVisible = children.isEmpty()
        updateSelection()
    }

    private fun filter(keyword: String) {
        gridAdapter.filter(keyword)
        folderAdapter.filter(keyword)
        documentAdapter.filter(keyword)
    }

    /**
     * Only files count, so folders are never part of a multi-selection.
     */
    private fun selected() = files.filter { it.isSelected }

    /** While a file is selected, folders are dimmed and the actions bar shows. */
    private fun updateSelection() {
        val selecting = selected().isNotEmpty()
        gridAdapter.setSelectMode(selecting)
        folderAdapter.setDimmed(selecting)
        requireView().findViewById<View>(R.id.doc_actions)!!.isVisible = selecting
    }

    private fun changed() = FlowBus.post(FlowKeys.DOCUMENTS_CHANGED)

    /** A folder opens in place; a file opens its result screen. */
    private fun open(item: DocumentFile) {
        if (item.file.isDirectory) {
            current = item.file
            load()
        } else {
            item.document?.let { GeneralResultActivity.start(requireContext(), it) }
        }
    }

    /**
     * These single-argument callbacks open the item; folders open in place.
     */
    override fun onItemClick(item: DocumentFile) = open(item)

    override fun onMoreClick(item: DocumentFile) = open(item)

    /**
     * A file tap only refreshes the selection state; a folder tap opens its actions panel at
     * `location`.
     */
    override fun onItemClick(item: DocumentFile, selected: Boolean, location: IntArray) =
        if (item.file.isFile) updateSelection() else folderActions(item, location)

    override fun onMoreClick(item: DocumentFile, selected: Boolean, location: IntArray) = folderActions(item, location)

    override fun onSelectChanged(item: DocumentFile, selected: Boolean) = updateSelection()

    /** The folder's actions in a panel floating at its more button ([location] on screen). */
    private fun folderActions(folder: DocumentFile, location: IntArray) {
        // Inside this method `root` is the panel's view, which shadows the documents root. A tap
        // on its backdrop dismisses the panel.
        val panel = Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        val root = layoutInflater.inflate(R.layout.dialog_folder_actions, null) as FrameLayout
        panel.setContentView(root)
        positionFloatingView(root, location)
        root.setOnClickListener { panel.dismiss() }
        // Each action first dismisses the panel, so the next dialog shows on its own.
        val actions = mapOf<Int, () -> Unit>(
            R.id.doc_rename to { rename(folder) }, R.id.doc_move to { move(listOf(folder)) },
            R.id.doc_delete to { delete(listOf(folder)) }, R.id.doc_share to { share(listOf(folder)) },
        )
        actions.forEach { (id, action) -> root.findViewById<View>(id)!!.setOnClickListener { panel.dismiss(); action() } }
        panel.show()
    }

    private fun askName(title: Int, name: String, block: (String) -> Unit) {
        InputDialog(requireContext()).apply {
            this.title = getString(title)
            setCallback(object : InputDialog.InputDialogCallback {
                override fun onConfirm(fileName: String): Boolean {
                    // Blank input is ignored and names are trimmed; the callback returns true
                    // either way.
                    if (fileName.isNotBlank()) block(fileName.trim())
                    return true
                }
            })
            show(name)
        }
    }

    private fun rename(item: DocumentFile) = askName(R.string.doc_action_rename, item.file.name) { name ->
        if (item.file.isDirectory) AppUtils.renameFolder(item.file, name) else item.rename(name)
        changed()
    }

    /** Moves [items] into a folder picked among all folders but those moved. */
    private fun move(items: List<DocumentFile>) {
        // root.walk() includes root itself and drops each moved folder along with its subtree.
        // Moving `documents/a` excludes `a` and `a/b` but keeps `ab`, because File.startsWith
        // compares whole path parts.
        val targets = root.walk().filter { dir -> dir.isDirectory && items.none { dir.startsWith(it.file) } }.toList()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.doc_move_to)
            .setItems(targets.map { if (it == root) getString(R.string.all_document) else it.relativeTo(root).path }.toTypedArray()) { _, which ->
                for (item in items) {
                    // The old parent is captured before the move so that updatePath gets both
                    // folders.
                    val parent = item.file.parentFile!!
                    if (item.file.isDirectory) {
                        AppUtils.moveFolder(item.file, targets[which])
                    } else if (item.file.renameTo(File(targets[which], item.file.name))) {
                        item.updatePath(parent, targets[which])
                    }
                }
                // A single change event covers the whole batch.
                changed()
            }.show()
    }

    private fun delete(items: List<DocumentFile>) {
        MessageDialog(requireContext()).apply {
            setMessage(getString(R.string.delete_alert))
            setPositiveButton(getString(R.string.common_confirm)) {
                // Files and whole folders go with their rows.
                items.forEach { AppUtils.deleteFolder(it.file) }
                changed()
            }
            setNegativeButton(getString(R.string.common_cancel))
        }.show()
    }

    /** Shares the page images of [items]' documents, or a file itself when it has no row. */
    private fun share(items: List<DocumentFile>) {
        val ctx = requireContext()
        // Folders expand into their documents, and each document shares its page images.
        // FileProvider throws for any path outside the provider's configured roots.
        val uris = items.flatMap { if (it.file.isDirectory) AppUtils.listDocumentFiles(it.file) else listOf(it) }
            .flatMap { it.document?.getImgPathList() ?: listOf(it.file.path) }
            .mapTo(ArrayList()) { FileProvider.getUriForFile(ctx, "${ctx.packageName}.scanner.FILE_PROVIDER", File(it)) }
        AppUtils.shareMultiple(ctx, uris, "image/*")
    }

    private fun chooseSort() {
        val time = compareBy<DocumentFile> { it.file.lastModified() }
        val name = compareBy<DocumentFile> { it.file.name }
        // Size uses the row's stored size, and falls back to the file's size when there is no row.
        val size = compareBy<DocumentFile> { it.document?.size ?: CacheCleaner.fileSize(it.file) }
        // List order matches the dialog items, so `which` indexes straight into it.
        val sorts = listOf(
            R.string.sort_time_desc to time.reversed(), R.string.sort_time_asc to time,
            R.string.sort_name_asc to name, R.string.sort_name_desc to name.reversed(),
            R.string.sort_size_desc to size.reversed(), R.string.sort_size_asc to size,
        )
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.sort_title)
            .setItems(sorts.map { getString(it.first) }.toTypedArray()) { _, which ->
                comparator = sorts[which].second
                gridAdapter.sort(comparator)
                folderAdapter.sort(comparator)
                documentAdapter.sort(comparator)
            }.show()
    }
}
