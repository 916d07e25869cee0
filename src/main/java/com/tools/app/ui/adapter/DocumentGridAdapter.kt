/*
 * Shows folders and files in a selectable grid. setData stores both lists, and sort orders each
 * list with the comparator and rebuilds the shown rows through filter. With a blank keyword,
 * filter lists all folders before all files; with a keyword, it lists only files whose name
 * contains it. Selection is kept in each DocumentFile's isSelected flag. Taps on the select button
 * go through onItemClick to the listener with the button's screen location; taps on the card go to
 * onMoreClick.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDocumentGridBinding
import app.model.DocumentFile
import com.bjhytc.bear.ocr.R
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.AppUtils
import listener.DocumentActionListener
import java.util.Collections

class DocumentGridAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentGridBinding>>() {

    /**
     * While true, folders draw a disabled icon and their select-button taps are ignored.
     */
    private var selectMode: Boolean = false
    private var listener: DocumentActionListener? = null
    /**
     * The last comparator given to sort; setData falls back to it when called with null.
     */
    private var comparator: Comparator<DocumentFile>? = null
    /**
     * Trimmed keyword, kept so that sort can reapply the current filter after reordering.
     */
    private var keyword: String = ""
    /**
     * The rows actually shown; positions index into this list, and filter rebuilds it.
     */
    private val visibleItems = arrayListOf<DocumentFile>()
    private val folders = arrayListOf<DocumentFile>()
    private val files = arrayListOf<DocumentFile>()

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemDocumentGridBinding>, position: Int) {
        val item = visibleItems[position]
        val itemBinding = holder.binding
        itemBinding.title.text = item.file.name
        if (item.file.isDirectory) {
            itemBinding.size.text = ""
            // Clearing cancels any thumbnail load left over from a recycled file row, so it cannot
            // overwrite the folder icon.
            Glide.with(itemBinding.icon).clear(itemBinding.icon)
            itemBinding.icon.setBackgroundColor(0xffffffff.toInt())
            itemBinding.selectBtn.setImageResource(R.drawable.ic_folder_more)
            if (selectMode) {
                itemBinding.icon.setImageResource(R.drawable.ic_folder_disabled)
            } else {
                itemBinding.icon.setImageResource(R.drawable.ic_folder)
            }
        } else {
            // Zero is a transparent color, which undoes the white background a recycled folder row
            // may have set.
            itemBinding.icon.setBackgroundColor(0)
            // The size stays empty when the file has no document attached.
            itemBinding.size.text = item.document?.let { AppUtils.formatFileSize(it.size) } ?: ""
            Glide.with(itemBinding.icon).load(item.document?.getFirstImgPath()).into(itemBinding.icon)
            itemBinding.selectBtn.setImageResource(R.drawable.doc_radio_btn)
        }
        itemBinding.time.text = AppUtils.formatTime(item.file.lastModified())
        itemBinding.selectBtn.isSelected = item.isSelected
        // The select button drives selection and the listener's onItemClick, while a tap on the
        // whole card calls onMoreClick.
        itemBinding.selectBtn.setOnClickListener {
            onItemClick(item, this@DocumentGridAdapter, it)
        }
        itemBinding.root.setOnClickListener {
            onMoreClick(this@DocumentGridAdapter, item, it)
        }
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemDocumentGridBinding> {
        val vb = ItemDocumentGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(vb)
    }

    fun selectAll() {
        for (item in visibleItems) {
            item.isSelected = true
        }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        for (item in visibleItems) {
            item.isSelected = false
        }
        notifyDataSetChanged()
    }

    fun setSelectMode(value: Boolean) {
        selectMode = value
        notifyDataSetChanged()
    }

    /**
     * Passing a null comparator keeps the ordering from the previous sort call.
     */
    fun setData(folder: List<DocumentFile>, file: List<DocumentFile>, comparator: Comparator<DocumentFile>?) {
        folders.clear()
        folders.addAll(folder)
        files.clear()
        files.addAll(file)
        sort(comparator ?: this@DocumentGridAdapter.comparator)
    }

    fun filter(keyword: String) {
        this@DocumentGridAdapter.keyword = keyword.trim()

        visibleItems.clear()
        if (TextUtils.isEmpty(this@DocumentGridAdapter.keyword)) {
            visibleItems.addAll(folders)
            visibleItems.addAll(files)
        } else {
            // With a keyword only files are matched, folders are left out
            for (item in files) {
                // The match is case-sensitive, so the keyword "Scan" does not match "scan_01.pdf".
                if (item.file.name.contains(this@DocumentGridAdapter.keyword)) {
                    visibleItems.add(item)
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Sorts both lists in place, then filter rebuilds visibleItems in the new order and notifies.
     */
    fun sort(comparator: Comparator<DocumentFile>?) {
        this@DocumentGridAdapter.comparator = comparator
        Collections.sort(folders, comparator)
        Collections.sort(files, comparator)

        visibleItems.clear()
        filter(keyword)
        notifyDataSetChanged()
    }

    fun setListener(listener: DocumentActionListener) {
        this@DocumentGridAdapter.listener = listener
    }

    /**
     * Files flip their selection. Folders return early in select mode; otherwise they report to
     * the listener with their isSelected unchanged.
     */
    private fun onItemClick(item: DocumentFile, self: DocumentGridAdapter, view: View) {
        if (item.file.isFile) {
            item.isSelected = !item.isSelected
        } else {
            if (self.selectMode) {
                return
            }
        }
        // Filled with the view's screen x and y, in that order, for the listener.
        val location = intArrayOf(0, 0)
        view.getLocationOnScreen(location)
        self.listener?.onItemClick(item, item.isSelected, location)
        // A full refresh redraws the select-button state of the item that was toggled.
        self.notifyDataSetChanged()
    }

    private fun onMoreClick(self: DocumentGridAdapter, item: DocumentFile, view: View) {
        self.listener?.onMoreClick(item)
    }

}
