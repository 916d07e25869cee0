/*
 * Shows the images of the document passed in the intent as PDF pages, and lets the user share them
 * as one PDF or save the document. An OcrModule made for the document's type does the saving.
 * Sharing renders each page view on its own, joins the results with iText's PdfCopy, and exposes
 * the file through a FileProvider URI.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityImageToPdfResultBinding
import com.itextpdf.text.pdf.PdfCopy
import com.itextpdf.text.pdf.PdfReader
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppUtils
import com.tools.app.common.DocumentExporter
import com.tools.app.common.ImageUtils
import com.tools.app.db.Document
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.ui.adapter.PdfPageAdapter
import java.io.File
import java.io.FileOutputStream

/**
 * The "tp_pdf" result: the picked images two to a page, shared as one PDF or saved as a document.
 */
class ImageToPdfResultActivity : BaseActivity() {
    private val binding by lazy { ActivityImageToPdfResultBinding.inflate(layoutInflater) }
    private val adapter = PdfPageAdapter()
    private lateinit var module: OcrModule

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Without a Document extra the screen closes at once and nothing else is set up.
        val doc = intent.getSerializableExtra("recognized_doc") as? Document ?: return finish()
        binding.titleBar.setTitle(doc.title)
        binding.pages.layoutManager = LinearLayoutManager(this)
        binding.pages.adapter = adapter
        adapter.setImages(doc.getImgPathList())
        // The tp_pdf module recognizes nothing; it saves the document like any other result.
        module = OcrModuleFactory.createModule(this, doc.type)
        module.setDocumentTitle(doc.title)
        // With the empty callback, nothing on this screen waits for the load to finish.
        module.loadDocument(doc) {}
        binding.share.setOnClickListener { share(doc.title) }
        binding.save.setOnClickListener { module.save() }
    }

    /** Each page on screen goes through the portrait writer, and the pages are joined in order. */
    private fun exportPdf(title: String): File {
        val path = ImageUtils.createPdfPath(this, title)
        val pdf = com.itextpdf.text.Document()
        val copy = PdfCopy(pdf, FileOutputStream(path))
        // The document must be open before any page is added, and closing it after the loop
        // finishes the file at path.
        pdf.open()
        val part = File(cacheDir, "pdf_page.pdf")
        // Every attached page view is drawn into the same scratch file. Its bytes are read into a
        // PdfReader before the next page overwrites them, so the pages are appended in list order.
        binding.pages.children.forEach { page ->
            DocumentExporter().savePortraitPdf(page, part.path, page.width)
            PdfReader(part.readBytes()).let { copy.addDocument(it); it.close() }
        }
        pdf.close()
        part.delete()
        return File(path)
    }

    private fun share(title: String) {
        // exportPdf runs first, so the whole PDF is written again on every tap. The authority must
        // match a FileProvider the app declares, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, "$packageName.scanner.FILE_PROVIDER", exportPdf(title))
        AppUtils.shareMultiple(this, arrayListOf(uri), "application/pdf")
    }

    companion object {
        fun start(context: Context, doc: Document) {
            context.startActivity(Intent(context, ImageToPdfResultActivity::class.java).putExtra("recognized_doc", doc))
        }
    }
}
