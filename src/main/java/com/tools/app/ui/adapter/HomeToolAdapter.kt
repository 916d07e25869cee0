/*
 * Provides a single home-screen row holding four tool entries. On each bind, every entry gets a
 * click handler that logs an analytics event and then opens a camera screen. The text, PDF and
 * Excel entries start OcrCameraActivity with the same string they log, and the scan entry starts
 * ScanCameraActivity. On devices that DeviceChecker reports as high-end, an animation from assets
 * plays; on other devices that view is hidden.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemHomeOcrBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.DeviceChecker
import com.tools.app.ui.MainActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.ScanCameraActivity
import analytics.Analytics

/**
 * The MainActivity is used only to start the camera screens from the click handlers.
 */
class HomeToolAdapter(private val activity: MainActivity) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeOcrBinding>>() {
    override fun getItemCount(): Int {
        // Always exactly one row, whatever the device or state.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemHomeOcrBinding> {
        val vb = ItemHomeOcrBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(vb)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemHomeOcrBinding>, position: Int) {
        val itemBinding = holder.binding
        if (DeviceChecker.isHighEndDevice()) {
            itemBinding.lottie.visibility = View.VISIBLE
            // The animation's image assets are read from this folder, so it is set before the
            // animation file is loaded.
            itemBinding.lottie.imageAssetsFolder = "home_hot_lottie/images"
            itemBinding.lottie.setAnimation("home_hot_lottie/data.json")
            // A repeat count of zero plays the animation once, and it replays each time the row is
            // bound again.
            itemBinding.lottie.repeatCount = 0
            itemBinding.lottie.playAnimation()

        } else {
            itemBinding.lottie.visibility = View.GONE
        }

        itemBinding.textTool.setOnClickListener {
            onTextClick(this@HomeToolAdapter, it)
        }

        itemBinding.pdfTool.setOnClickListener {
            onPdfClick(this@HomeToolAdapter, it)
        }

        itemBinding.excelTool.setOnClickListener {
            onExcelClick(this@HomeToolAdapter, it)
        }

        itemBinding.scanTool.setOnClickListener {
            onScanClick(this@HomeToolAdapter, it)
        }

    }


    /**
     * Each handler logs its event before starting the screen, so the event is recorded even if the
     * start fails.
     */
    private fun onTextClick(self: HomeToolAdapter, view: View) {
        Analytics.logEvent("wz")
        OcrCameraActivity.start(self.activity, "wz")
    }

    private fun onPdfClick(self: HomeToolAdapter, view: View) {
        Analytics.logEvent("pdf")
        OcrCameraActivity.start(self.activity, "pdf")
    }

    private fun onExcelClick(self: HomeToolAdapter, view: View) {
        Analytics.logEvent("excel")
        OcrCameraActivity.start(self.activity, "excel")
    }

    private fun onScanClick(self: HomeToolAdapter, view: View) {
        Analytics.logEvent("zjsm")
        ScanCameraActivity.start(self.activity)
    }

}
