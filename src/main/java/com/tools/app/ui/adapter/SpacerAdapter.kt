/*
 * Contributes exactly one row that uses the spacer layout and carries no data. The row count is
 * fixed, and binding leaves the view exactly as inflated, so only the layout decides its size.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSpacerBinding
import com.tools.app.base.BaseViewHolderWithBinding

class SpacerAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemSpacerBinding>>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemSpacerBinding> {
        val vb = ItemSpacerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(vb)
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Nothing to bind; the row has no fields to fill.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemSpacerBinding>,
        position: Int
    ) {
    }
}
