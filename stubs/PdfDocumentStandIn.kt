// Stand-in for a part of the host: Robolectric runs no PDF renderer (PdfDocument's native side does
// nothing there). This shadow draws each page on a real bitmap and writes the pages as images of a
// plain PDF. Registered for every run in src/test/resources/robolectric.properties.
package store.tastyplay.lessondesk.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.zip.DeflaterOutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfDocument::class)
class PdfDocumentStandIn {
    private class Drawn(val width: Int, val height: Int, val pixels: ByteArray)
    private val pages = mutableListOf<Drawn>()
    private var current: Bitmap? = null

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        // This does not check for an unfinished previous page, whereas PdfDocument throws
        // IllegalStateException in that case.
        val bitmap = Bitmap.createBitmap(info.pageWidth * 2, info.pageHeight * 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        current = bitmap
        val canvas = Canvas(bitmap).apply { scale(2f, 2f) }
        return ReflectionHelpers.callConstructor(PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, canvas), ClassParameter.from(PdfDocument.PageInfo::class.java, info))
    }

    // Keeps the finished page as deflated RGB rows and lets its bitmap go.
    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        // The page argument is ignored, and a call with no open page just returns; PdfDocument
        // instead throws IllegalStateException for a page that is not the current one.
        val bitmap = current ?: return
        val argb = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val rgb = ByteArray(argb.size * 3)
        argb.forEachIndexed { i, p -> rgb[3 * i] = (p shr 16).toByte(); rgb[3 * i + 1] = (p shr 8).toByte(); rgb[3 * i + 2] = p.toByte() }
        pages += Drawn(bitmap.width, bitmap.height, ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> z.write(rgb) } }.toByteArray())
        bitmap.recycle(); current = null
    }

    @Implementation
    fun writeTo(out: OutputStream) {
        // Unlike PdfDocument, this writes even while a page is still open instead of throwing
        // IllegalStateException.
        val pdf = ByteArrayOutputStream(); val offsets = mutableListOf<Int>()
        fun obj(body: String, stream: ByteArray? = null) {
            offsets += pdf.size()
            pdf.write("${offsets.size} 0 obj\n$body\n".toByteArray())
            if (stream != null) { pdf.write("stream\n".toByteArray()); pdf.write(stream); pdf.write("\nendstream\n".toByteArray()) }
            pdf.write("endobj\n".toByteArray())
        }
        pdf.write("%PDF-1.4\n".toByteArray())
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        obj("<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${3 + 3 * it} 0 R" }}] /Count ${pages.size} >>")
        pages.forEachIndexed { i, page ->
            val w = page.width / 2; val h = page.height / 2; val draw = "q $w 0 0 $h 0 0 cm /Im0 Do Q".toByteArray()
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Resources << /XObject << /Im0 ${5 + 3 * i} 0 R >> >> /Contents ${4 + 3 * i} 0 R >>")
            obj("<< /Length ${draw.size} >>", draw)
            obj("<< /Type /XObject /Subtype /Image /Width ${page.width} /Height ${page.height} /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length ${page.pixels.size} >>", page.pixels)
        }
        val xref = pdf.size()
        pdf.write(("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n" + offsets.joinToString("") { "%010d 00000 n \n".format(it) } +
            "trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n").toByteArray())
        out.write(pdf.toByteArray())
    }
}
