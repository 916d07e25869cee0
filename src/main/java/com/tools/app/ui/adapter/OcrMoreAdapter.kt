/*
 * Fills the home screen's grid of tool entries and sends each tap to the right screen. Binding
 * sets the cover, the title and a "hot" badge. The click handler first logs the item's tag, then
 * picks a route by tag. "MEASURE" runs an AR availability check inside activity.runWithPermission,
 * "tp_pdf" goes to the registered PDF listener, and any other tag opens the camera screen with
 * that tag.
 */
package com.tools.app.ui.adapter

import analytics.Analytics
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHomeMoreBinding
import com.bjhytc.bear.ocr.R
import com.google.ar.core.ArCoreApk
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.CommonInit
import com.tools.app.entity.OcrHomeItem
import com.tools.app.ui.ARActivity
import com.tools.app.ui.MainActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.dialog.UnsupportedContentDialog

class OcrMoreAdapter(val activity: MainActivity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeMoreBinding>> () {

    private val items = arrayListOf<OcrHomeItem>()
    private var pdfClickListener: OnPdfItemClickListener? = null

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemHomeMoreBinding>, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.cover.setImageResource(item.image)
        // The badge is shown only for the two listed cover images. All other items hide it with
        // GONE.
        if (item.image == R.drawable.ic_ocr_more0
                    || item.image == R.drawable.ic_ocr_more_measure
        ) {
            binding.hot.visibility = View.VISIBLE
        } else {
            binding.hot.visibility = View.GONE
        }
        binding.title.setText(item.title)

        binding.root.setOnClickListener {
            // Every tap is logged before routing, including taps that end in the unsupported
            // dialog.
            Analytics.logEvent(item.tag)
            if ("MEASURE" == item.tag) {
                activity.runWithPermission {
                    // Only SUPPORTED_INSTALLED opens the AR screen. Every other availability
                    // result shows the dialog with the device model.
                    if (CommonInit.checkArAvailability() ==
                        ArCoreApk.Availability.SUPPORTED_INSTALLED
                    ) {
                        ARActivity.start(activity)
                    } else {
                        UnsupportedContentDialog(activity).showModel(Build.MODEL)
                    }
                }
            } else if ("tp_pdf" == item.tag) {
                // With no listener registered, tapping the PDF entry only logs the event.
                pdfClickListener?.onPdfItemClick()
            } else {
                // The tag is passed through unchanged, so any new tag reaches the camera screen
                // without changes here.
                OcrCameraActivity.start(activity, item.tag)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemHomeMoreBinding> {
        val binding = ItemHomeMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount() = items.size

    /**
     * Replaces all items and redraws the whole grid.
     */
    fun setItems(list: List<OcrHomeItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setPdfClickListener(l: OnPdfItemClickListener) {
        pdfClickListener = l
    }

    interface OnPdfItemClickListener {
        fun onPdfItemClick()
    }
}
