/*
 * Supplies one RecyclerView row that holds an image carousel, so the carousel can sit in a list
 * with other rows. setImages replaces the drawable resource ids and notifies. Each bind then
 * installs a new carousel adapter over the current images, adds a right-aligned rectangle
 * indicator and rounds the corners. A tap on a slide sends a VIP user to the OCR camera and any
 * other user to the VIP screen.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBannerBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.dpToPx
import com.tools.app.ui.MainActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.VipActivity
import com.tools.pay.PaySdk
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator

class BannerAdapter(val activity: MainActivity) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemBannerBinding>>() {
    /**
     * Drawable resource ids, one per slide, handed to each new carousel adapter on bind.
     */
    private val images = mutableListOf<Int>()

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemBannerBinding>, position: Int) {
        val banner = holder.binding.banner
        banner.setAdapter(object : BannerImageAdapter<Int>(images) {
            override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
                holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                holder.imageView.setImageResource(data)
                holder.imageView.setOnClickListener {
                    if (PaySdk.isVip()) {
                        // Only slides 0 and 1 have a camera mode, so a VIP tap on any later slide
                        // does nothing.
                        when (position) {
                            0 -> OcrCameraActivity.start(activity, "wz")
                            1 -> OcrCameraActivity.start(activity, "tysb")
                        }
                    } else {
                        VipActivity.start(activity)
                    }
                }
            }
        })
            .setIndicator(RectangleIndicator(banner.context))
            .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
        // The indicator's current margin object is edited and passed back, so its other margins
        // stay as they were.
        val margins = banner.indicatorConfig.margins
        margins.rightMargin = 15.dpToPx()
        margins.bottomMargin = 5.dpToPx()
        banner.setIndicatorMargins(margins)
        banner.setBannerRound(8f.dpToPx())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemBannerBinding> {
        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    fun setImages(list: List<Int>?) {
        images.clear()
        images.addAll(list ?: emptyList())
        notifyDataSetChanged()
    }

    /**
     * Always one row, because the whole carousel is a single item whatever the number of images.
     */
    override fun getItemCount(): Int = 1
}
