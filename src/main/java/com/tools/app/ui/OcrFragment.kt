/*
 * Builds a home screen from four stacked adapters (banner, tools, spacer and more) in a
 * four-column grid, and lets the user pick gallery images to pass to CaptureResultActivity.
 * onViewCreated creates the adapters and then calls initView. initView fills them from
 * OcrConstants, wires the picker click, and subscribes to VIP changes and the REFRESH_OCR event.
 * Picked URIs go from the launcher callback to handlePickedUris, which resolves file paths. They
 * then go to showCapturedImages, which straightens them by EXIF and starts the result screen.
 */
package com.tools.app.ui

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.`fun`.report.sdk.FunReportSdk
import com.tools.app.common.Events
import com.tools.app.common.ImageUtils
import com.tools.app.flowbus.observeEvent
import com.tools.app.ui.adapter.BannerAdapter
import com.tools.app.ui.adapter.HomeToolAdapter
import com.tools.app.ui.adapter.OcrMoreAdapter
import com.tools.app.ui.adapter.SpacerAdapter
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import app.binding.FragmentHomeBinding
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OcrFragment : com.tools.app.base.BaseFragment() {

    /**
     * Inflated once per fragment instance on first access, so onCreateView returns the same root
     * every time the view is created.
     */
    private val binding by lazy { FragmentHomeBinding.inflate(layoutInflater) }

    private lateinit var mBannerAdapter: BannerAdapter
    private lateinit var mOcrAdapter: HomeToolAdapter
    private lateinit var mSpacerAdapter: SpacerAdapter
    private lateinit var mMoreAdapter: OcrMoreAdapter
    private lateinit var mAdapter: ConcatAdapter

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires; an empty list arrives when nothing is picked.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        handlePickedUris(uris)
    }

    /**
     * Uses the lateinit adapters, so it must run only after onViewCreated has built them.
     */
    private fun initView() {
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        
        // 设置网格布局，4列
        val gridLayoutManager = GridLayoutManager(requireContext(), 4)
        
        // 设置SpanSizeLookup
        gridLayoutManager.spanSizeLookup = OcrSpanSizeLookup()
        
        binding.recyclerView.layoutManager = gridLayoutManager
        
        // 设置工具数据
        val ocrItems = com.tools.app.common.OcrConstants.ocrHomeItems
        mMoreAdapter.setItems(ocrItems)
        
        // 设置Banner图片
        val bannerImages = com.tools.app.common.OcrConstants.bannerImages
        mBannerAdapter.setImages(bannerImages)
        
        binding.recyclerView.adapter = mAdapter

        // On a MainActivity the picker launch runs inside runWithPermission; the elvis branch
        // launches directly when the context is not a MainActivity or when runWithPermission
        // yields null.
        mMoreAdapter.setPdfClickListener(object : com.tools.app.ui.adapter.OcrMoreAdapter.OnPdfItemClickListener {
            override fun onPdfItemClick() {
                (requireContext() as? MainActivity)?.runWithPermission {
                    galleryLauncher.launch("image/*")
                } ?: run {
                    galleryLauncher.launch("image/*")
                }
            }
        })

        // 监听VIP状态变化
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view lifecycle, and collectLatest drops unfinished
            // handling when a newer value arrives; a null info counts as non-VIP.
            PaySdk.vipInfoFlow.collectLatest { info ->
                val isVip = info?.isVip() == true
                if (isVip) {
                    // 是VIP用户，隐藏第一个banner
                    val allBannerImages = com.tools.app.common.OcrConstants.bannerImages
                    // Keeps only entries at index 1 and 2, e.g. of five banners only the second
                    // and third show; fewer than three entries makes subList throw
                    // IndexOutOfBoundsException.
                    mBannerAdapter.setImages(allBannerImages.subList(1, 3))
                    // 刷新ocrAdapter
                    mOcrAdapter.notifyItemChanged(0)
                } else {
                    // 不是VIP用户，显示全部banner
                    val allBannerImages = com.tools.app.common.OcrConstants.bannerImages
                    mBannerAdapter.setImages(allBannerImages)
                }
            }
        }
        // Any REFRESH_OCR event rebinds the first tool row.
        observeEvent(Events.REFRESH_OCR) {
            mOcrAdapter.notifyItemChanged(0)
        }

    }
    /**
     * Handle picked image URIs: resolve their file paths and pass them on to be shown
     */
    private fun handlePickedUris(uris: List<Uri>) {
        Logger.e("file:$uris")
        if (uris.isEmpty()) return
        val paths = ArrayList<String>()
        // Blank or unresolved paths are skipped; the size check follows the add, so with 20
        // resolvable URIs the loop stops holding the first 13.
        for (uri in uris) {
            val path = ImageUtils.getPathFromUri(uri, requireContext())
            if(!path.isNullOrBlank()){
                paths.add(path)
            }
            if (paths.size > 12) break
        }
        if (paths.isNotEmpty()) showCapturedImages(paths)
    }

    /**
     * Works synchronously on the calling thread, then always starts CaptureResultActivity, even
     * when newPaths ends up empty.
     */
    private fun showCapturedImages(paths: ArrayList<String>) {
        Logger.e("show:$paths")
        val newPaths = ArrayList<String>()
        for(imagePath in paths){
            if (imagePath.isNotBlank()) {
                val file = File(imagePath)
                // The constructor reads the file at once and throws IOException if it cannot,
                // which propagates out of this method.
                val exif = ExifInterface(file)
                // 读取EXIF方向信息
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                // Only the three pure rotations are corrected; mirrored or transposed values map
                // to 0 and the file passes on unchanged. ORIENTATION_ROTATE_90 gives 90, so the
                // bitmap is turned and saved as a new file.
                val rotationAngle = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
                Logger.e("captured saved:$rotationAngle")
                var finalPath = imagePath
                if (rotationAngle != 0) {
                    val originalBitmap = ImageUtils.decodeBitmap(imagePath)
                    val rotatedBitmap = originalBitmap?.let { ImageUtils.rotateBitmap(it, rotationAngle) }
                    val savedPath = ImageUtils.saveBitmap(requireContext(), rotatedBitmap)
                    // If saveBitmap returns null or empty, the original unrotated path is kept.
                    if (!savedPath.isNullOrEmpty()) {
                        finalPath = savedPath
                    }
                }

                if (!TextUtils.isEmpty(finalPath)) {
                    newPaths.add(finalPath)
                }
            }
        }

        CaptureResultActivity.launch(
            requireContext(),
            newPaths,
            "tp_pdf"
        )

    }

    override fun reportPageView() {
        super.reportPageView()
        FunReportSdk.b().f("home_w_p")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These casts throw ClassCastException on any host other than MainActivity.
        mBannerAdapter = BannerAdapter(requireContext() as MainActivity)
        mOcrAdapter = HomeToolAdapter(requireContext() as MainActivity)
        mSpacerAdapter = SpacerAdapter()
        mMoreAdapter = OcrMoreAdapter(requireContext() as MainActivity)
        // Display order follows argument order, so position 0 of mOcrAdapter is the first row
        // after the banners.
        mAdapter = ConcatAdapter(
            mBannerAdapter,
            mOcrAdapter,
            mSpacerAdapter,
            mMoreAdapter
        )
        initView()
    }
}
