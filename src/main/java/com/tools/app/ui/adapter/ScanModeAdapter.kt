/*
 * Shows scan modes in a RecyclerView as an icon and a label, with one mode highlighted. setItems
 * replaces the ScanItem list and notifies. Each bind marks the label selected and gives the icon a
 * highlight background only for the row at selectedPosition. A tap passes the row's view and bound
 * position to the listener.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScanModeItemBinding
import com.bjhytc.bear.ocr.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.entity.ScanItem

class ScanModeAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ScanModeItemBinding>>() {
    /**
     * Starts at 1, so the second item is highlighted until setSelectedPosition is called and rows
     * are rebound.
     */
    private var selectedPosition = 1
    private val items = mutableListOf<ScanItem>()
    private var selectedView: View? = null

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ScanModeItemBinding>,
        position: Int
    ) {
        val item = items[position]
        holder.binding.mode.setText(item.name)
        holder.binding.icon.setImageResource(item.icon)
        holder.binding.mode.setSelected(position == selectedPosition)
        if (position == selectedPosition) {
            selectedView = holder.binding.root
            holder.binding.icon.setBackgroundResource(R.drawable.bg_scan_item_sel)
        } else {
            // Resource id 0 removes the background, so a recycled row that was highlighted before
            // loses the highlight.
            holder.binding.icon.setBackgroundResource(0)
        }
        holder.binding.root.setOnClickListener {
            listener?.onScanItemClick(holder.binding.root, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ScanModeItemBinding> {
        val binding =
            ScanModeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(list: List<ScanItem>){
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    private var listener: OnScanItemClickListener? = null
    fun setListener(listener: OnScanItemClickListener) {
        this.listener = listener
    }

    /**
     * Does not notify, so the highlight moves only when rows are bound again, for example after
     * setItems.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    interface OnScanItemClickListener {
        fun onScanItemClick(view: View?, position: Int)
    }
}
