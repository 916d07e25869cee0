/*
 * Shows a list of image paths as pages, one image per page, loaded with Glide and scaled with
 * fitCenter so the whole image fits the view. setImages replaces the paths and refreshes every
 * page. The context passed to the constructor is stored, but binding takes Glide's context from
 * the image view.
 */
package com.tools.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayoutImagePagerItemBinding
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding

class ImagePagerAdapter(private val context: Context) : RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutImagePagerItemBinding>>() {

    /**
     * The page position maps directly to an index here.
     */
    private val imagePaths = arrayListOf<String>()

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<LayoutImagePagerItemBinding>, position: Int) {
        val itemBinding = holder.binding
        // Loading through the view lets Glide replace an earlier request on a recycled page.
        Glide.with(itemBinding.image).load(imagePaths[position]).fitCenter().into(itemBinding.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<LayoutImagePagerItemBinding> {
        val vb = LayoutImagePagerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(vb)
    }

    fun setImages(value: ArrayList<String>) {
        imagePaths.clear()
        imagePaths.addAll(value)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return imagePaths.size
    }
}
