/*
 * Turns Word, Excel and plain-text input into PDF files with iText, writes text lists to docx, and
 * draws Android Views onto a one-page PdfDocument. The iText paths share a fixed sequence.
 * createDocument sets the page and margins, the PdfWriter is opened before the document, content
 * is added, and the document is closed before the writer. The in-memory buffer is then saved to a
 * path from ImageUtils. The View paths draw straight onto a page canvas and stream it to the given
 * file. All iText text uses the one 16-point font from createFont.
 */
package com.tools.app.common

import android.content.Context
import android.graphics.pdf.PdfDocument
import android.view.View
import com.itextpdf.text.Chunk
import com.itextpdf.text.Document
import com.itextpdf.text.Font
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.BaseFont
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter
import com.tools.app.utils.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.CellType
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.XWPFDocument

class DocumentExporter {

    /**
     * Divides the 2970 and 2100 sizes in the View methods: 2970 / 3.5286 truncates to 841 and 2100
     * / 3.5286 truncates to 595.
     */
    private val scaleFactor = 3.5286f

    private fun createDocument(): Document {
        val document = Document()
        // The order is left, right, top, bottom: 24 on the sides and 32 at top and bottom.
        document.setMargins(24f, 24f, 32f, 32f)
        document.setPageSize(PageSize.A4)
        return document
    }

    /**
     * Tries the file as an XSSF workbook first, then as HSSF, opening a fresh stream each time
     * because `use` closes the first one. Returns null when both fail.
     */
    private fun openWorkbook(excel: String): Workbook? {
        return try {
            FileInputStream(File(excel)).use { XSSFWorkbook(it) }
        } catch (e: Exception) {
            try {
                FileInputStream(File(excel)).use { HSSFWorkbook(it) }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Reads only the first sheet. Row 0 must exist, because its cell range sets the columns of
     * the whole table.
     */
    private fun addExcelTable(excel: String, document: Document) {
        val font = createFont()
        // An unreadable file adds nothing to the document.
        val workbook = openWorkbook(excel) ?: return

        val sheet = workbook.getSheetAt(0)

        // column number
        val column = sheet.getRow(0).lastCellNum

        Logger.e("column:${column}")
        // row number
        val lastRowNum = sheet.lastRowNum
        val rowCount = lastRowNum + 1

        Logger.e("row:${rowCount}")

        // The table width is the span of row 0. For cells in B..D, firstCellNum is 1 and
        // lastCellNum is 4, which gives 3 columns.
        val pdfPTable = PdfPTable(column - sheet.getRow(0).firstCellNum)


        var stringCellValue = ""
        var cell: Cell?
        val firstRowNum = sheet.firstRowNum
        Logger.e("get Row content from ${firstRowNum} to ${rowCount}")
        // rowCount is lastRowNum + 1 so the last row is included. Missing rows add no cells, so
        // the rows that remain stay aligned.
        for (i in firstRowNum until rowCount) {
            val itRow: Row? = sheet.getRow(i)
            if (itRow == null) {
                Logger.e("$i emptyRow")
                continue
            }
            Logger.e("$i printRow from ${itRow.firstCellNum} to ${column}")


            // Every row takes row 0's columns, so each row adds the same number of cells.
            for (k in sheet.getRow(0).firstCellNum until column) {
                cell = sheet.getRow(i).getCell(k)

                // a missing cell is left empty
                stringCellValue = ""
                if (cell != null) {
                    // A formula is read as its cached result. Numbers go through Double.toString,
                    // so 5 becomes "5.0".
                    val type = if (cell.cellTypeEnum == CellType.FORMULA) cell.cachedFormulaResultTypeEnum else cell.cellTypeEnum
                    if (type == CellType.NUMERIC) {
                        stringCellValue = cell.numericCellValue.toString()
                    } else if (type == CellType.BOOLEAN) {
                        stringCellValue = cell.booleanCellValue.toString()
                    } else {
                        // String cells, and any other type not handled above, are read as strings.
                        stringCellValue = cell.stringCellValue
                    }
                    Logger.e("$k :${stringCellValue}")
                }
                pdfPTable.addCell(PdfPCell(Paragraph(stringCellValue, font)))
            }
        }
        // The workbook is closed only after the table is added to the document.
        document.add(pdfPTable)
        workbook.close()
    }

    /**
     * Asks iText for the non-embedded STSong-Light font with the UniGB-UCS2-H encoding. If that
     * fails, it falls back to iText's default font at the same 16-point size, so callers always
     * get a usable Font.
     */
    fun createFont(): Font {
        try {
            val bf = BaseFont.createFont(
                "STSong-Light", "UniGB-UCS2-H", false
            )
            return Font(bf, 16f, Font.NORMAL)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            val fontParagraph = Font()
            fontParagraph.size = 16f
            return fontParagraph
        }
    }


    /**
     * Reads only the body paragraphs of a docx file. Each text run becomes its own PDF paragraph
     * ending in a newline, and an extra newline follows each Word paragraph. The PDF is saved to a
     * new path from ImageUtils, which is returned.
     */
    fun convertWordToPdf(context: Context, word: String): String {
        val font = createFont()
        val pdfPath = ImageUtils.createPdfPath(context, "")
        val document = createDocument()
        val buffer = ByteArrayOutputStream()
        val writer = PdfWriter.getInstance(document, buffer)

        val wordDocument =
            FileInputStream(File(word)).use { XWPFDocument(it) }
        var pageLine = 0

        val paragraphs = wordDocument.paragraphs
        Logger.e("paragraphs:${paragraphs.size}")

        writer.open()
        document.open()
        for (paragraph in paragraphs) {

            val runs = paragraph.runs;
            // pageLine counts runs and is checked only before a Word paragraph starts. Once 26
            // runs are on a page, the next paragraph goes to a new page, even if one long
            // paragraph has already gone past that count.
            if (pageLine > 25) {
                document.newPage()
                pageLine = 0
            }
            for (run in runs) {
                val line = Paragraph()
                //文本内容
                val text: String? = run.getText(-1);
                if (text != null) {
                    Logger.e(text)
                    line.add(Chunk(text, font))
                    line.add(Chunk(Chunk.NEWLINE))

                    document.add(line)
                    pageLine++
                }
            }
            document.add(Chunk(Chunk.NEWLINE))
        }


        // Closing the document before the writer, and before reading the buffer, makes sure the
        // finished PDF is in the bytes.
        document.close()
        writer.close()
        wordDocument.close()

        val bytes = buffer.toByteArray()

        ImageUtils.saveBytes(bytes, pdfPath)
        return pdfPath
    }

    /**
     * Builds a one-table PDF from the first sheet. Errors while building the table are only
     * printed, so the method goes on to close the document. An empty string return means closing
     * failed and nothing was saved.
     */
    fun convertExcelToPdf(context: Context, excel: String): String {
        val pdfPath = ImageUtils.createPdfPath(context, "")
        val document = createDocument()
        val buffer = ByteArrayOutputStream()
        val writer = PdfWriter.getInstance(document, buffer)

        writer.open()
        document.open()
        document.newPage()
        try {
            addExcelTable(excel, document)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            document.close()
            writer.close()

        } catch (e: Exception) {
            return ""
        }
        val bytes = buffer.toByteArray()
        ImageUtils.saveBytes(bytes, pdfPath)
        return pdfPath
    }


    /**
     * Draws an already laid-out view onto one 841 x 595 page; this method does not measure the
     * view. The scale fits viewWidth to the page width: a viewWidth of 1682 gives 841.69 / 1682,
     * about 0.5. A viewWidth of 0 or less draws the view unscaled.
     */
    fun saveLandscapePdf(view: View, saveFilePath: String, viewWidth: Int) {
        val document = PdfDocument()
        //横向
        val pageInfo = PdfDocument.PageInfo.Builder(
            (2970f / scaleFactor).toInt(),
            (2100f / scaleFactor).toInt(),
            1
        ).create()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        // The save/restore pair keeps the scale from leaking past this draw.
        canvas.save()


        if (viewWidth > 0) {
            val scale = 2970f / scaleFactor / viewWidth
            canvas.scale(scale, scale)
        }
        view.draw(canvas)

        canvas.restore()
        document.finishPage(page)
        val file = File(saveFilePath)
        if (!file.exists()) {
            file.createNewFile()
        }
        // The whole document is written before close frees its pages.
        FileOutputStream(file).use { document.writeTo(it) }

        document.close()
    }

    /**
     * Measures the view with UNSPECIFIED specs so it takes its preferred size, lays it out at the
     * origin, and makes the page exactly that size. A measured size of zero makes PageInfo.Builder
     * throw.
     */
    fun savePdf(view: View, saveFilePath: String) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val document = PdfDocument()
        val pageInfo = PdfDocument.PageInfo.Builder(
            view.measuredWidth,
            view.measuredHeight, 1
        ).create()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        canvas.save()
        view.draw(canvas)
        canvas.restore()
        document.finishPage(page)
        val file = File(saveFilePath)
        if (!file.exists()) {
            file.createNewFile()
        }
        FileOutputStream(file).use { document.writeTo(it) }

        document.close()
    }


    /**
     * Portrait form of saveLandscapePdf, with a 595 x 841 page. A viewWidth of 1190 gives a scale
     * of about 0.5.
     */
    fun savePortraitPdf(view: View, saveFilePath: String, viewWidth: Int) {
        val document = PdfDocument()

        val pageInfo =
            PdfDocument.PageInfo.Builder(
                (2100f / scaleFactor).toInt(),
                (2970f / scaleFactor).toInt(),
                1
            ).create()
        val page = document.startPage(pageInfo)
        val canvas = page.canvas
        canvas.save()

        if (viewWidth > 0) {
            val scale = 2100f / scaleFactor / viewWidth
            canvas.scale(scale, scale)
        }
        view.draw(canvas)

        canvas.restore()
        document.finishPage(page)
        val file = File(saveFilePath)
        if (!file.exists()) {
            file.createNewFile()
        }
        FileOutputStream(file).use { document.writeTo(it) }

        document.close()


    }

    /**
     * Each string becomes a paragraph ending in a newline, followed by one more blank newline.
     * After 26 strings the next one starts a new page; iText still breaks pages on its own when
     * the space runs out.
     */
    fun writeTextPdf(words: List<String>, saveFilePath: String) {

        val font = createFont()
        val document = createDocument()
        val buffer = ByteArrayOutputStream()
        val writer = PdfWriter.getInstance(document, buffer)


        Logger.e("paragraphs:${words.size}")
        var pageline = 0

        writer.open()
        document.open()

        for (s in words) {
            if (pageline > 25) {
                document.newPage()
                pageline = 0
            }
            val line = Paragraph()
            line.add(Chunk(s, font))
            line.add(Chunk(Chunk.NEWLINE))
            document.add(line)
            pageline++
            document.add(Chunk(Chunk.NEWLINE))
        }
        document.close()
        writer.close()
        val bytes = buffer.toByteArray()
        ImageUtils.saveBytes(bytes, saveFilePath)

    }


    /**
     * Writes the list to a new PDF path from ImageUtils and returns that path.
     */
    fun textToPdf(context: Context, list: List<String>): String {
        val pdfPath = ImageUtils.createPdfPath(context, "")
        writeTextPdf(list, pdfPath)
        return pdfPath
    }


    fun textToWord(context: Context, list: List<String>): String {
        val path = ImageUtils.createWordPath(context, "")
        //-------------创建docx-------start-----
        writeWordFile(path, list)
        //-------------创建docx------end-------
        return path
    }

    /**
     * Creates one paragraph before the loop and one after each string. So n strings give n + 1
     * paragraphs, with the last one empty, and an empty list gives one empty paragraph.
     */
    fun writeWordFile(filePath: String, list: List<String>) {
        val document = XWPFDocument()
        var run = document.createParagraph().createRun()
        for (s in list) {
            run.setText(s)
            run = document.createParagraph().createRun()
        }
        val stream: OutputStream = FileOutputStream(filePath)
        document.write(stream)
        stream.close()
        document.close()

    }
}
