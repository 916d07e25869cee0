/*
 * Lays out the scanned images from the "uri" extra as PDF pages. The pages carry the watermark of
 * the scan type chosen by the "type" extra, and an input dialog can change it. Export draws the
 * first page view into a portrait PDF named after the type and shares it through a FileProvider
 * URI.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityScanResultBinding
import com.bjhytc.bear.ocr.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppUtils
import com.tools.app.common.DocumentExporter
import com.tools.app.common.ImageUtils
import com.tools.app.common.OcrConstants
import com.tools.app.ui.adapter.PdfPageAdapter
import dialog.InputDialog
import java.io.File

/** The scanned sides laid out two to a page with the type's watermark, exported as one PDF. */
class ScanResultActivity : BaseActivity() {

    companion object {
        /** [type] indexes OcrConstants.scanItems. */
        fun start(context: Context, uris: ArrayList<String>, type: Int) {
            val intent = Intent(context, ScanResultActivity::class.java)
            intent.putExtra("uri", uris)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private val binding by lazy { ActivityScanResultBinding.inflate(layoutInflater) }
    private val adapter = PdfPageAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing type extra falls back to item 0; any given value must be a valid index into
        // scanItems.
        val scanItem = OcrConstants.scanItems[intent.getIntExtra("type", 0)]
        binding.pages.layoutManager = LinearLayoutManager(this)
        binding.pages.adapter = adapter
        adapter.setImages(intent.getStringArrayListExtra("uri"))
        adapter.setWaterMark(scanItem.watermark)
        binding.back.setOnClickListener { finish() }
        binding.watermark.setOnClickListener {
            InputDialog(this).apply {
                title = getString(R.string.add_watermark)
                setCallback(object : InputDialog.InputDialogCallback {
                    override fun onConfirm(fileName: String): Boolean {
                        // kept on the type, so its next scan carries the same watermark
                        scanItem.watermark = fileName.trim()
                        adapter.setWaterMark(scanItem.watermark)
                        return true
                    }
                })
                show(scanItem.watermark)
            }
        }
        // The file name comes from the scan item's string resource, not from the watermark.
        binding.export.setOnClickListener { exportPdf(getString(scanItem.name)) }
    }

    /** Writes the page on screen (both sides of a card) as a PDF named [name] and shares it. */
    private fun exportPdf(name: String) {
        // Only the first child view is exported. With no page laid out yet, the tap does nothing.
        val page = binding.pages.getChildAt(0) ?: return
        val path = ImageUtils.createPdfPath(this, name)
        DocumentExporter().savePortraitPdf(page, path, page.width)
        // The authority must match the FileProvider the app declares, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, "$packageName.scanner.FILE_PROVIDER", File(path))
        AppUtils.shareMultiple(this, arrayListOf(uri), "application/pdf")
    }
}
