// Part of the Baidu AI Cloud stand-in: the .xlsx / .docx results of its table and document-convert tasks.
package server;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

final class OfficeFiles {
    private OfficeFiles() {}

    /** One row per recognized line, one cell per gap-separated part of it. */
    static byte[] xlsx(List<Ocr.Line> lines) throws IOException {
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            var sheet = book.createSheet("Sheet1");
            for (int r = 0; r < lines.size(); r++) {
                var row = sheet.createRow(r);
                List<String> cells = lines.get(r).cells();
                for (int c = 0; c < cells.size(); c++) row.createCell(c).setCellValue(cells.get(c));
            }
            book.write(out);
            return out.toByteArray();
        }
    }

    /** One paragraph per recognized line. */
    static byte[] docx(List<Ocr.Line> lines) throws IOException {
        try (XWPFDocument doc = new XWPFDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (Ocr.Line line : lines) doc.createParagraph().createRun().setText(line.text());
            doc.write(out);
            return out.toByteArray();
        }
    }
}
