/*
 * Lays out images two per page for a PDF preview and draws the same watermark on every page.
 * setImages groups the paths into pages, and binding loads each page's one or two paths with
 * Glide. setWaterMark stores the text and rebinds all pages so each one redraws it.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayoutImageToPdfPageBinding
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding

class PdfPageAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutImageToPdfPageBinding>>() {

    private val pages = arrayListOf<ArrayList<String>>()
    private var watermark = ""

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<LayoutImageToPdfPageBinding>, position: Int) {
        // A page holds one or two paths. An empty page never comes from setImages.
        val images = pages[position]
        val binding = holder.binding
        // A missing second image is hidden with INVISIBLE, so a one-image page keeps the same
        // layout as a full one.
        if (images.size >= 2) {
            binding.image2.visibility = View.VISIBLE
            Glide.with(binding.image2).load(images[1]).into(binding.image2)
        } else {
            binding.image2.visibility = View.INVISIBLE
        }
        if (images.size >= 1) {
            binding.image1.visibility = View.VISIBLE
            Glide.with(binding.image1).load(images[0]).into(binding.image1)
        } else {
            binding.image1.visibility = View.INVISIBLE
        }

        binding.watermarkView.setWaterMark(watermark)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<LayoutImageToPdfPageBinding> {
        val binding = LayoutImageToPdfPageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount() = pages.size

    /**
     * Groups images into pages of two. For example, 5 paths give [a,b], [c,d], [e]. Null or empty
     * input keeps the previous pages.
     */
    fun setImages(imagePaths: ArrayList<String>?) {
        if (imagePaths.isNullOrEmpty()) return
        pages.clear()
        // subs collects the current group. A third path first moves the full pair out as a page,
        // then starts a new group.
        var subs = arrayListOf<String>()
        imagePaths.forEach { path ->
            if (subs.size == 2) {
                // The pair is copied because subs is cleared and reused right after.
                val images = arrayListOf<String>()
                images.addAll(subs)
                pages.add(images)
                subs.clear()
                subs.add(path)
            } else {
                subs.add(path)
            }
        }
        // The final group has one or two paths. It is added without a copy because subs is not
        // touched again.
        if (subs.isNotEmpty()) {
            pages.add(subs)
        }
        notifyDataSetChanged()
    }


    /**
     * Every page is rebound so each one shows the new watermark.
     */
    fun setWaterMark(str: String) {
        watermark = str
        notifyDataSetChanged()
    }
}
