/*
 * Supplies one home-screen row whose tap logs the event "tysb" and opens OcrCameraActivity with
 * that same string, started from the MainActivity passed in. Binding only attaches the click
 * listener; the layout carries no data.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHomeImageRecognitionBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.ui.MainActivity
import com.tools.app.ui.OcrCameraActivity
import analytics.Analytics

class OcrEntryAdapter(private val activity: MainActivity) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeImageRecognitionBinding>>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemHomeImageRecognitionBinding> {
        val vb = ItemHomeImageRecognitionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(vb)
    }


    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemHomeImageRecognitionBinding>, position: Int) {
        val itemBinding = holder.binding
        // The whole row is the tap target, and the listener is set again on every bind.
        itemBinding.root.setOnClickListener {
            onOcrClick(this@OcrEntryAdapter, it)
        }
    }

    override fun getItemCount(): Int {
        // Always exactly one row.
        return 1;
    }


    /**
     * The event is logged before the screen starts.
     */
    private fun onOcrClick(self: OcrEntryAdapter, view: View) {
        Analytics.logEvent("tysb")
        OcrCameraActivity.start(self.activity, "tysb")
    }
}
