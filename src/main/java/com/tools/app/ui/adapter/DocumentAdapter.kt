/*
 * Shows document files in a RecyclerView with search, sorting and multi-select. allItems holds
 * everything from setData, and displayedItems holds the subset that filter lets through. Both
 * lists hold the same DocumentFile objects, so a selection made in the displayed list is also seen
 * in the full list. sort reorders both lists and remembers the comparator, which setData reuses
 * when given null. Taps and check-box changes go to the DocumentActionListener.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDocumentFileBinding
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.AppUtils
import listener.DocumentActionListener
import app.model.DocumentFile
import java.util.Collections
import java.util.Comparator

class DocumentAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDocumentFileBinding>>() {
    private var listener: DocumentActionListener? = null
    private val displayedItems = mutableListOf<DocumentFile>()
    private val allItems = mutableListOf<DocumentFile>()
    private var keyword = ""
    /**
     * Last non-null comparator passed to sort; while it is still null, lists stay in the order
     * they were given.
     */
    private var comparator: Comparator<DocumentFile>? = null
    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemDocumentFileBinding>,
        position: Int
    ) {
        val item = displayedItems[position]
        with(holder.binding) {
            name.text = item.file.name
            checkBox.setSelected(item.isSelected)
            time.text = AppUtils.formatTime(item.file.lastModified())
            // Without a document, size and thumbnail are cleared.
            size.text = item.document?.let { AppUtils.formatFileSize(it.size) } ?: ""
            Glide.with(icon).load(item.document?.getFirstImgPath()).into(icon)
            root.setOnClickListener {
                listener?.onItemClick(item)
            }
            checkBox.setOnClickListener {
                // Toggles the item's own flag, then tells the listener and redraws every row so
                // all check boxes match.
                item.isSelected = !item.isSelected
                listener?.onSelectChanged(item, item.isSelected)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolderWithBinding<ItemDocumentFileBinding> {
        val binding = ItemDocumentFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        return displayedItems.size
    }

    fun setData(result: List<DocumentFile>, comparator: Comparator<DocumentFile>?) {
        allItems.clear()
        displayedItems.clear()
        allItems.addAll(result)
        displayedItems.addAll(result)
        sort(comparator ?: this.comparator)
    }

    /**
     * Touches only displayed items, so rows hidden by the current filter keep their selection
     * state.
     */
    fun selectAll() {
        displayedItems.forEach {
            it.isSelected = true
        }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        displayedItems.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }

    fun filter(keyword: String) {
        this.keyword = keyword
        displayedItems.clear()
        if (TextUtils.isEmpty(keyword)) {
            displayedItems.addAll(allItems)
        } else {
            for (f in allItems) {
                // Case-sensitive substring match on the file name: keyword "ab" keeps "abc.pdf"
                // but not "Abc.pdf".
                if (f.file.name.contains(keyword)) displayedItems.add(f)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * A null comparator leaves the order as it is but still refreshes the list.
     */
    fun sort(comparator: Comparator<DocumentFile>?) {
        if (comparator != null) {
            this.comparator = comparator
            Collections.sort(displayedItems, this.comparator)
            // allItems is sorted too, so clearing the filter gives the list back in the same
            // order.
            Collections.sort(allItems, this.comparator)
        }
        notifyDataSetChanged()
    }

    fun setListener(listener: DocumentActionListener) {
        this.listener = listener
    }
}
