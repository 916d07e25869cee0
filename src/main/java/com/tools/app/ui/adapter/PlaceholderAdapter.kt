/*
 * Contributes exactly one row that uses the placeholder layout and carries no data. The row count
 * is fixed and nothing in the adapter can change it. The row shows only what the inflated layout
 * itself defines.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPlaceholderBinding
import com.tools.app.base.BaseViewHolderWithBinding

class PlaceholderAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemPlaceholderBinding>>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemPlaceholderBinding> {
        val vb = ItemPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(vb)
    }

    override fun getItemCount(): Int {
        return 1;
    }

    /**
     * Nothing to bind; the row has no fields to fill.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemPlaceholderBinding>,
        position: Int
    ) {
    }
}
