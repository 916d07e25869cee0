/*
 * Shows general image recognition results as a table: a header row, one row per GeneralItem with
 * its words, a progress bar and the probability to three decimals, and a final row with the first
 * item's info text. All rows share one layout, and each branch sets the visibility of every view
 * so that a recycled row shows only its own part. setItems replaces the list. getItemCount returns
 * zero for an empty list and otherwise the item count plus two.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemImageRecogGeneralResultBinding
import app.model.GeneralItem
import com.tools.app.base.BaseViewHolderWithBinding

class ImageRecogResultAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemImageRecogGeneralResultBinding>>() {

    private val items = arrayListOf<GeneralItem>()

    // Row 0 is the header, then one row per item, the last row shows the description
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemImageRecogGeneralResultBinding>, position: Int) {
        val itemBinding = holder.binding
        if (position == 0) {
            // INVISIBLE rather than GONE keeps the data columns' space in the header row.
            itemBinding.name.visibility = View.INVISIBLE
            itemBinding.stage.visibility = View.INVISIBLE
            itemBinding.value.visibility = View.INVISIBLE
            itemBinding.desc.visibility = View.GONE
            itemBinding.headerName.visibility = View.VISIBLE
            itemBinding.headerValue.visibility = View.VISIBLE

        } else if ((position - 1) < items.size) {
            val item = items[position - 1]
            // A recycled header or description row gets the columns back.
            itemBinding.name.visibility = View.VISIBLE
            itemBinding.stage.visibility = View.VISIBLE
            itemBinding.value.visibility = View.VISIBLE
            itemBinding.desc.visibility = View.GONE
            itemBinding.name.text = item.words
            // The probability is scaled and truncated, so 0.8567 gives a progress of 85.
            itemBinding.stage.setProgress((100 * item.probability).toInt())
            // Same value to three decimals, so 0.8567 shows as 0.857.
            itemBinding.value.setText(String.format("%.3f", item.probability))
            itemBinding.headerName.visibility = View.GONE
            itemBinding.headerValue.visibility = View.GONE
        } else {
            itemBinding.name.visibility = View.GONE
            itemBinding.stage.visibility = View.GONE
            itemBinding.value.visibility = View.GONE
            itemBinding.desc.visibility = View.VISIBLE
            itemBinding.headerName.visibility = View.GONE
            itemBinding.headerValue.visibility = View.GONE
            // Only the first item's info is shown. getItemCount returns 0 for an empty list, so
            // items[0] exists here.
            itemBinding.desc.text = "${'\n'}${items[0].info?.text}"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemImageRecogGeneralResultBinding> {
        val vb = ItemImageRecogGeneralResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(vb)
    }

    fun setItems(list: List<GeneralItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        if (items.size == 0) return 0
        // For example, two items give four rows: header, two items and the description.
        return items.size + 2
    }
}
