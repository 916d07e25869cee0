/*
 * Shows dish recognition results as a table: a header row, one row per DishItem with its name,
 * probability to three decimals and calories per 100 g, and a final row with the first item's info
 * text. setItems replaces the list and refreshes every row. getItemCount adds the two extra rows
 * only when the list is non-empty, which lets the last row safely read items[0]. All rows use one
 * layout, so each bind resets visibility before filling in a row.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemImageRecogDishResultBinding
import app.model.DishItem
import com.tools.app.base.BaseViewHolderWithBinding

class DishResultAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemImageRecogDishResultBinding>>() {

    /**
     * The adapter's own list, refilled by setItems; a row's position minus one indexes into it.
     */
    private val items = arrayListOf<DishItem>()

    // Row 0 is the header, then one row per item, the last row shows the description
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemImageRecogDishResultBinding>, position: Int) {
        val itemBinding = holder.binding
        // A recycled description row gets the columns back.
        itemBinding.name.visibility = View.VISIBLE
        itemBinding.value.visibility = View.VISIBLE
        itemBinding.calorie.visibility = View.VISIBLE
        itemBinding.desc.visibility = View.GONE
        // With 3 items getItemCount is 5: position 0 is the header, positions 1 to 3 show items[0]
        // to items[2], and position 4 is the description.
        if (position == 0) {
            itemBinding.name.text = "名称"
            itemBinding.value.text = "置信度"
            itemBinding.calorie.text = "卡路里"
        } else if ((position - 1) < items.size) {
            val item = items[position - 1]
            itemBinding.name.text = item.name
            // Formats with the default locale to three decimals, so 0.87654 becomes 0.877 (or
            // 0,877 in some locales).
            itemBinding.value.text = String.format("%.3f", item.probability)
            itemBinding.calorie.text = "${item.calorie}大卡/100g"
        } else {
            itemBinding.name.visibility = View.GONE
            itemBinding.calorie.visibility = View.GONE
            itemBinding.value.visibility = View.GONE
            itemBinding.desc.visibility = View.VISIBLE
            // Only the first item's info is shown. getItemCount returns 0 for an empty list, so
            // items[0] exists here.
            itemBinding.desc.text = "${'\n'}${items[0].info?.text}"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemImageRecogDishResultBinding> {
        val vb = ItemImageRecogDishResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(vb)
    }

    fun setItems(list: List<DishItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty list gives no rows at all, not even the header or the description.
        if (items.size == 0) return 0
        return items.size + 2
    }
}
