/*
 * startPage clears the one shared line buffer and returns a real Page, built by reflection around
 * a Canvas that records each drawText call as a PDF text operator. finishPage saves those lines
 * together with the page size. Because every page shares the buffer, a page must be finished
 * before the next one starts. writeTo numbers objects as catalog 1, page tree 2 and font 3, then
 * adds a page and content pair for each page, and ends with an xref table of byte offsets.
 */
package host;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the framework's PDF writer, which Robolectric lacks: each page keeps the text drawn on its canvas, and
 * writeTo writes a PDF of those lines at their places (Helvetica, left-aligned). Named in robolectric.properties, so
 * every run gets it.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<String[]> pages = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) throws Exception {
        lines.clear();
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // PDF measures y from the bottom, so on an 842-high page y 100 becomes 742.0.
                // Backslashes are escaped first so the escapes added for brackets are not doubled.
                // Anything outside printable ASCII becomes ?, which keeps one byte per character.
                lines.add(String.format(java.util.Locale.ROOT, "BT /F1 %.0f Tf %.1f %.1f Td (%s) Tj ET",
                        paint.getTextSize(), x, info.getPageHeight() - y,
                        text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replaceAll("[^\\x20-\\x7e]", "?")));
            }
        };
        // Page's constructor is not public, hence reflection.
        Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        page.setAccessible(true);
        return page.newInstance(canvas, info);
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        PdfDocument.PageInfo info = page.getInfo();
        // The lines are joined here because the next startPage clears the list.
        pages.add(new String[]{info.getPageWidth() + " " + info.getPageHeight(), String.join("\n", lines)});
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        objects.add("<</Type/Catalog/Pages 2 0 R>>");
        // Placeholder for the page tree, filled in once the kids are known; object numbers are
        // list index plus one.
        objects.add(null);
        objects.add("<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>");
        for (String[] page : pages) {
            // The first page becomes object 4 with content 5, the second becomes 6 with content 7,
            // and so on.
            int number = objects.size() + 1;
            kids.append(number).append(" 0 R ");
            objects.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 " + page[0] + "]/Resources<</Font<</F1 3 0 R>>>>/Contents " + (number + 1) + " 0 R>>");
            // String length equals byte length only because the content is ASCII and written as
            // ISO-8859-1.
            objects.add("<</Length " + page[1].length() + ">>\nstream\n" + page[1] + "\nendstream");
        }
        objects.set(1, "<</Type/Pages/Kids[" + kids + "]/Count " + pages.size() + ">>");
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        for (int i = 0; i < objects.size(); i++) {
            // Each object's offset is taken before it is written, for the xref table.
            offsets.add(pdf.size());
            pdf.write(((i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        // Each entry is exactly 20 bytes, counting the space before the newline, as the PDF xref
        // format requires.
        for (int offset : offsets) xref.append(String.format("%010d 00000 n \n", offset));
        // startxref gives the offset of the xref table, which is the size written before it.
        xref.append("trailer\n<</Size ").append(objects.size() + 1).append("/Root 1 0 R>>\nstartxref\n").append(pdf.size()).append("\n%%EOF\n");
        pdf.write(xref.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(pdf.toByteArray());
    }

    @Implementation
    protected void close() {
    }
}
