/*
 * Loads a list of image paths into bitmaps and shows one page per bitmap, with an optional crop
 * overlay, rotation and export. Four lists are indexed by page: paths, bitmaps, cropFlags and
 * cropPoints. prepareBitmap rebuilds the last three together, so they stay the same length.
 * currentPosition picks the page that toggleCrop, rotateLeft and rotateRight act on. setCanvasSize
 * must be called before a crop page binds for its size to reach the crop view. exportImages crops
 * the flagged pages, compresses each page and saves it, and returns one saved path per bitmap.
 */
package com.tools.app.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayoutImageEditBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.BitmapLoader
import com.tools.app.common.ImageUtils
import com.tools.app.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.pqpo.smartcropperlib.SmartCropper

class ImageEditAdapter(val context: Context) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutImageEditBinding>>() {

    private var currentPosition = 0
    private var cropStateListener: OnCropStateChangedListener? = null
    var doneCallback: OnEditDoneCallback? = null
        private set
    private var zoomable = false
    /**
     * Holds the holder last bound at currentPosition. It is set only while that position is being
     * bound.
     */
    private var boundHolder: BaseViewHolderWithBinding<LayoutImageEditBinding>? = null

    /**
     * Zero means not yet set. The bind step skips setCanvasSize while either side is zero.
     */
    var canvasWidth = 0
        private set
    var canvasHeight = 0
        private set

    val paths = arrayListOf<String>()
    val bitmaps = arrayListOf<Bitmap>()
    val cropFlags = arrayListOf<Boolean>()
    val cropPoints = arrayListOf<Array<Point>?>()

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<LayoutImageEditBinding>, position: Int) {
        // Holders are not recycled, so each page keeps its own views and the delayed crop setup
        // below always finds the same binding.
        holder.setIsRecyclable(false)
        val binding = holder.binding
        val bitmap = bitmaps[position]
        binding.imageView.setImageBitmap(bitmap)
        binding.imageView.setZoomable(zoomable)
        if (zoomable) binding.imageView.scaleType = ImageView.ScaleType.FIT_CENTER

        binding.cropView.setCropState(cropFlags[position])
        binding.cropView.setBitmap(bitmap)
        binding.cropView.setBitmapSize(bitmap.width, bitmap.height)
        // Crop setup runs in a coroutine so it reads the image view's display matrix only after
        // the delay. The callback is built with the bound position.
        if (cropFlags[position]) {
            (context as LifecycleOwner).lifecycleScope.launch {
                // Sync the crop view with the image view after a short delay
                delay(200)
                // The product is zero if either side is zero: 1080×0 skips the call.
                if (canvasWidth * canvasHeight != 0) {
                    binding.cropView.setCanvasSize(canvasWidth, canvasHeight)
                }
                // The points can be null here, for example after a rotation has cleared them.
                binding.cropView.setCropPoints(cropPoints[position])
                val matrix = Matrix()
                binding.imageView.getDisplayMatrix(matrix)
                binding.cropView.setBitmapMatrix(matrix)
                Logger.e("${currentPosition + 1} img matrix=>$matrix")
                binding.cropView.setCropCallback(
                    CropCallback(this@ImageEditAdapter, position)
                )
            }
        } else {
            // Turning crop off discards the stored points, so turning it back on binds with null
            // points.
            cropPoints[position] = null
            binding.cropView.setCropCallback(null)
        }
        if (position == currentPosition) boundHolder = holder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<LayoutImageEditBinding> {
        val binding = LayoutImageEditBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount() = bitmaps.size

    fun getCurrentPosition() = currentPosition

    fun setCanvasSize(w: Int, h: Int) {
        canvasWidth = w
        canvasHeight = h
    }

    fun setCurrentPosition(currentImagePosition: Int) {
        currentPosition = currentImagePosition
        // Only the upper bound is clamped. For example, 5 with 3 items becomes 2. With no page
        // loaded there is no crop state to report.
        if (currentImagePosition >= itemCount) {
            currentPosition = itemCount - 1
        }
        cropFlags.getOrNull(currentPosition)?.let { cropStateListener?.onCropStateChanged(it) }
    }

    fun setCropStateListener(callback: OnCropStateChangedListener) {
        cropStateListener = callback
    }

    /**
     * The callback is stored before prepareBitmap because prepareBitmap scans for crop points only
     * when a callback is present.
     */
    fun setImages(value: ArrayList<String>, crop: Boolean = true, zoom: Boolean = false, callback: OnEditDoneCallback? = null) {
        doneCallback = callback
        zoomable = zoom
        paths.clear()
        paths.addAll(value)
        prepareBitmap(crop)
    }

    fun toggleCrop() {
        val crop = cropFlags.getOrNull(currentPosition) ?: return
        cropFlags[currentPosition] = !crop
        // A full rebind is needed so the page's crop view picks up the new flag.
        notifyDataSetChanged()
        cropStateListener?.onCropStateChanged(!crop)
    }

    /**
     * The lists are cleared at once, so getItemCount is 0 until the coroutine refills them.
     */
    fun prepareBitmap(crop: Boolean) {
        bitmaps.clear()
        cropFlags.clear()
        cropPoints.clear()
        (context as LifecycleOwner).lifecycleScope.launch {
            paths.forEach {
                Logger.e("prepare:$it")
                // Paths that fail to decode are skipped, so a bitmap's index can differ from its
                // path's index in paths.
                ImageUtils.decodeBitmap(it)?.let { bmp ->
                    bitmaps.add(bmp)
                    cropFlags.add(crop)
                    if (doneCallback != null) {
                        val points = SmartCropper.scan(bmp)
                        cropPoints.add(points)
                    } else {
                        cropPoints.add(null)
                    }
                }
            }
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                finishPrepare(this@ImageEditAdapter)
            }
        }
    }

    fun exportImages(): ArrayList<String> {
        val savedPaths = arrayListOf<String>()
        bitmaps.indices.forEach {
            val points = cropPoints[it]
            // A page is cropped only when its flag is set and it still has points. Otherwise the
            // whole bitmap is saved.
            var out = if (cropFlags[it] && points != null) {
                SmartCropper.crop(bitmaps[it], points)
            } else {
                bitmaps[it]
            }
            out = BitmapLoader().compress(out)
            savedPaths.add(ImageUtils.saveBitmap(context, out))
        }
        return savedPaths
    }

    fun rotateLeft() {
        val bitmap = bitmaps.getOrNull(currentPosition) ?: return
        // Rotation clears the page's crop points, which no longer match the new orientation. A
        // null result leaves the page unchanged.
        val bmp = ImageUtils.rotateBitmap(bitmap, -90)
        if (bmp == null) return
        bitmaps[currentPosition] = bmp
        cropPoints[currentPosition] = null
        notifyDataSetChanged()
    }

    fun rotateRight() {
        val bitmap = bitmaps.getOrNull(currentPosition) ?: return
        val bmp = ImageUtils.rotateBitmap(bitmap, 90)
        if (bmp == null) return
        bitmaps[currentPosition] = bmp
        cropPoints[currentPosition] = null
        notifyDataSetChanged()
    }

    interface OnEditDoneCallback {
        fun onEditDone()
    }

    interface OnCropStateChangedListener {
        fun onCropStateChanged(isCrop: Boolean)
    }

}
