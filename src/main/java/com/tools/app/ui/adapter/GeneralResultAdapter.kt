/*
 * Shows a header row followed by one editable row per string, and keeps the list in step with what
 * the user types. Position 0 always shows the fixed header labels, and position n shows
 * items[n-1]. Each content field gets a TextWatcher that writes edits back into items, and the
 * watcher is kept in the view's tag so a recycled view drops its old one. getItems hands out the
 * live list, so callers read the edited values.
 */
package com.tools.app.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemGeneralResultBinding
import com.tools.app.base.BaseViewHolderWithBinding

class GeneralResultAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemGeneralResultBinding>> () {

    private val items = mutableListOf<String>()

    /**
     * Every position is shifted by one for the header: with items ["a", "b"], positions 1 and 2
     * show "a" and "b" with indices 1 and 2.
     */
    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemGeneralResultBinding>, position: Int) {
        val index: Any
        val content: String
        if (0 == position) {
            index = "序号"
            content = "内容"
        } else {
            index = position
            content = items[position - 1]
        }
        val binding = holder.binding
        binding.index.setText("$index")
        // The header row hides the editable field with INVISIBLE rather than GONE, so it keeps its
        // space and the columns stay aligned with the data rows.
        if (0 == position) {
            binding.headerContent.setText(content)
            binding.headerContent.visibility = View.VISIBLE
            binding.content.visibility = View.INVISIBLE
        } else {
            binding.headerContent.visibility = View.INVISIBLE
            binding.content.visibility = View.VISIBLE
            // Detach the watcher left by an earlier binding of this view before updating the text
            (binding.content.tag as? TextWatcher)?.let { binding.content.removeTextChangedListener(it) }
            // The text is set while no watcher is attached, so filling the field does not write it
            // back into items.
            binding.content.setText(content)
            // Edits are written back to items[itemIndex], so getItems reflects what the user typed.
            val itemIndex = position - 1
            // The watcher captures itemIndex from this binding. If the old watcher were not
            // removed first, edits in a recycled view would also overwrite the row it showed
            // before.
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    val text = p0.toString()
                    items[itemIndex] = text
                }
            }
            binding.content.addTextChangedListener(watcher)
            binding.content.tag = watcher
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemGeneralResultBinding> {
        val binding = ItemGeneralResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    /**
     * An empty list still yields one row, the header.
     */
    override fun getItemCount() = 1 + items.size

    /**
     * The contents are copied into the internal list, so later changes to the caller's list do not
     * show here.
     */
    fun setItems(list: List<String>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own mutable list, not a copy.
     */
    fun getItems() = items
}
