/*
 * Shows folders in a RecyclerView, each with its name, a file count from ImageUtils.countFiles,
 * its modification time and a more button. setDimmed switches every row to a disabled icon and
 * makes the more button do nothing, while a tap on the row still reaches the listener. allItems
 * keeps the full list from setData and displayedItems keeps what is shown. filter shows all
 * folders only for a blank keyword, and sort reorders the shown list with a comparator that
 * setData reuses when given null.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDocumentFolderBinding
import com.bjhytc.bear.ocr.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.AppUtils
import com.tools.app.common.ImageUtils
import listener.DocumentActionListener
import app.model.DocumentFile
import java.util.Collections
import java.util.Comparator

class FolderAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentFolderBinding>>() {
    private var listener: DocumentActionListener? = null
    private val displayedItems = mutableListOf<DocumentFile>()
    private val allItems = mutableListOf<DocumentFile>()
    private var keyword = ""
    private var comparator: Comparator<DocumentFile>? = null
    private var hideMoreButton: Boolean = false
    private var dimmed: Boolean = false
    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemDocumentFolderBinding>,
        position: Int
    ) {
        val item = displayedItems[position]
        with(holder.binding) {
            // The count is formatted into the R.string.count resource and appended to the folder
            // name.
            name.text = item.file.name + root.context.getString(
                R.string.count,
                ImageUtils.countFiles(item.file)
            )
            // The selection marker is hidden on every bind, so folders show no check state.
            checker.visibility = View.GONE
            if (dimmed) {
                icon.setImageResource(R.drawable.ic_folder_disabled)
            } else {
                icon.setImageResource(R.drawable.ic_folder)
            }
            if (hideMoreButton) {
                folderMore.visibility = View.GONE
            } else {
                folderMore.visibility = View.VISIBLE
                folderMore.setOnClickListener {
                    // The flag is read at click time, so a dimmed row ignores the more button even
                    // if it was bound before dimming.
                    if (dimmed) return@setOnClickListener
                    // Filled with the button's x and y on screen, then passed to onMoreClick
                    // together with the item and its selected flag.
                    val location = IntArray(2)
                    folderMore.getLocationOnScreen(location)
                    listener?.onMoreClick(item, item.isSelected, location)
                }
            }
            time.text = AppUtils.formatTime(item.file.lastModified())
            root.setOnClickListener {
                listener?.onItemClick(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemDocumentFolderBinding> {
        val binding = ItemDocumentFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        return displayedItems.size
    }

    fun setData(result: List<DocumentFile>, comparator: Comparator<DocumentFile>? = null) {
        allItems.clear()
        displayedItems.clear()
        allItems.addAll(result)
        displayedItems.addAll(result)
        sort(comparator ?: this.comparator)
    }

    fun deselectAll() {
        displayedItems.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }

    fun setDimmed(dimmed: Boolean) {
        this.dimmed = dimmed
        notifyDataSetChanged()
    }

    // A non-empty keyword shows no folders.
    fun filter(keyword: String) {
        // The keyword is trimmed first, so one made only of spaces counts as empty and shows every
        // folder.
        this.keyword = keyword.trim()
        displayedItems.clear()
        if (TextUtils.isEmpty(this.keyword)) {
            displayedItems.addAll(allItems)
        }
        notifyDataSetChanged()
    }

    fun sort(comparator: Comparator<DocumentFile>?) {
        // A null comparator keeps the current order but still refreshes the list.
        if (comparator != null) {
            this.comparator = comparator
            Collections.sort(displayedItems, this.comparator)
        }
        notifyDataSetChanged()
    }

    fun setListener(listener: DocumentActionListener) {
        this.listener = listener
    }
}
