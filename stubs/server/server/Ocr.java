// Part of the Baidu AI Cloud stand-in: the recognition behind it, Debian's tesseract for text and zxing for codes.
package server;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Ocr {
    private Ocr() {}

    record Word(String text, int left, int top, int width, int height) {}

    /** One recognized text line: its words, left to right, with their boxes. */
    static final class Line {
        final List<Word> words = new ArrayList<>();

        String text() {
            return join(words);
        }

        /** The line's box as Baidu's location {left, top, width, height}. */
        Map<String, Object> location() {
            int l = Integer.MAX_VALUE, t = Integer.MAX_VALUE, r = 0, b = 0;
            for (Word w : words) {
                l = Math.min(l, w.left); t = Math.min(t, w.top);
                r = Math.max(r, w.left + w.width); b = Math.max(b, w.top + w.height);
            }
            return Json.map("left", l, "top", t, "width", r - l, "height", b - t);
        }

        /** The line cut into cells where the gap between two words is wider than the line is high. */
        List<String> cells() {
            int h = (int) location().get("height");
            List<String> cells = new ArrayList<>();
            List<Word> cell = new ArrayList<>();
            for (Word w : words) {
                if (!cell.isEmpty()) {
                    Word p = cell.get(cell.size() - 1);
                    if (w.left - (p.left + p.width) > h) {
                        cells.add(join(cell));
                        cell.clear();
                    }
                }
                cell.add(w);
            }
            if (!cell.isEmpty()) cells.add(join(cell));
            return cells;
        }
    }

    /** Words joined by spaces, except between two Chinese characters (tesseract splits those). */
    private static String join(List<Word> words) {
        StringBuilder sb = new StringBuilder();
        for (Word w : words) {
            if (sb.length() > 0 && !(han(sb.charAt(sb.length() - 1)) && han(w.text.charAt(0)))) sb.append(' ');
            sb.append(w.text);
        }
        return sb.toString();
    }

    private static boolean han(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /** The decoded image, or null when the bytes are no image ImageIO reads. */
    static BufferedImage read(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Runs tesseract (eng + chi_sim) on the image and groups its TSV words into lines. */
    static List<Line> lines(BufferedImage img) throws IOException {
        File png = File.createTempFile("ocr", ".png");
        try {
            ImageIO.write(img, "png", png);
            Process p = new ProcessBuilder("tesseract", png.getPath(), "stdout", "-l", "eng+chi_sim", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String tsv = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            p.waitFor();
            Map<String, Line> lines = new LinkedHashMap<>();
            for (String row : tsv.split("\n")) {
                // level page block par line word left top width height conf text
                String[] c = row.split("\t");
                if (c.length < 12 || !c[0].equals("5") || c[11].isBlank()) continue;
                lines.computeIfAbsent(c[2] + "." + c[3] + "." + c[4], k -> new Line()).words.add(new Word(c[11].trim(),
                        Integer.parseInt(c[6]), Integer.parseInt(c[7]), Integer.parseInt(c[8]), Integer.parseInt(c[9])));
            }
            return new ArrayList<>(lines.values());
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            png.delete();
        }
    }

    /** Every barcode or QR code zxing finds in the image, as {format name, text}. */
    static List<String[]> codes(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w))));
        List<String[]> codes = new ArrayList<>();
        try {
            for (Result r : new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(bitmap, Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE))) {
                codes.add(new String[]{r.getBarcodeFormat().name(), r.getText()});
            }
        } catch (NotFoundException e) {
            // no code in the image
        }
        return codes;
    }

    /**
     * Fills each field from the line that carries one of its labels: the text after the label, up to
     * the next label on that line. spec rows are {key, label, label…}; the first line found wins.
     */
    static Map<String, String> fields(List<String> lines, String[][] spec) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String[] row : spec) out.put(row[0], "");
        for (String line : lines) {
            String lower = line.toLowerCase(Locale.ROOT);
            List<int[]> hits = new ArrayList<>(); // {start, end, spec row}
            for (int i = 0; i < spec.length; i++) {
                for (int j = 1; j < spec[i].length; j++) {
                    int at = lower.indexOf(spec[i][j].toLowerCase(Locale.ROOT));
                    if (at >= 0) hits.add(new int[]{at, at + spec[i][j].length(), i});
                }
            }
            // a label inside a longer one found at the same place ("住址" in "家庭住址") is not a label
            hits.removeIf(a -> hits.stream().anyMatch(b -> b != a && b[0] <= a[0] && a[1] <= b[1]
                    && b[1] - b[0] > a[1] - a[0]));
            hits.sort((a, b) -> a[0] - b[0]);
            for (int k = 0; k < hits.size(); k++) {
                int end = k + 1 < hits.size() ? Math.max(hits.get(k + 1)[0], hits.get(k)[1]) : line.length();
                String value = line.substring(hits.get(k)[1], end).replaceAll("^[\\s:：]+", "").trim();
                out.merge(spec[hits.get(k)[2]][0], value, (old, v) -> old.isEmpty() ? v : old);
            }
        }
        return out;
    }
}
