/*
 * Lists capture modes as text labels in a RecyclerView and marks one as selected. Each row shows a
 * string resource id from setModes. The row at selectedPosition is drawn selected and its root
 * view is kept in selectedView. A tap reports the row's view and bound position to the listener,
 * which decides what becomes selected.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCaptureModeBinding
import com.tools.app.base.BaseViewHolderWithBinding

class CaptureModeAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemCaptureModeBinding>>() {
    private var selectedPosition = 0
    private val modes = mutableListOf<Int>()
    /**
     * Set only while binding the selected row and never cleared, so it holds the root of the
     * selected row bound last, or null before any such bind.
     */
    var selectedView: View? = null
        private set

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemCaptureModeBinding>,
        position: Int
    ) {
        val mode = modes[position]
        holder.binding.label.setText(mode)
        holder.binding.label.isSelected = position == selectedPosition
        if (position == selectedPosition) {
            selectedView = holder.binding.root
        }
        holder.binding.root.setOnClickListener {
            listener?.onModeClick(holder.binding.root, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemCaptureModeBinding> {
        val binding =
            ItemCaptureModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        return modes.size
    }

    fun setModes(list: List<Int>) {
        modes.clear()
        modes.addAll(list)
        notifyDataSetChanged()
    }

    private var listener: OnModeClickListener? = null
    fun setListener(listener: OnModeClickListener) {
        this.listener = listener
    }

    /**
     * Does not notify, so the highlight moves only when rows are bound again, for example after
     * setModes.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    interface OnModeClickListener {
        fun onModeClick(view: View, position: Int)
    }
}
