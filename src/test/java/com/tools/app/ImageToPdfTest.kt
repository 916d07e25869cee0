/*
 * Tests the picture-to-PDF flow. A VIP user picks three coloured JPEGs from the gallery through
 * the home list's "tp_pdf" tile, passes the capture screen and reaches ImageToPdfResultActivity.
 * Shown pages must hold two pictures each and show them upright, honouring a sideways picture's
 * EXIF turn. The exported PDF is opened with iText and its page images are sampled by colour.
 * Other tests check save, cancel and the thirteen-picture limit.
 */
package com.tools.app

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import com.bjhytc.bear.ocr.R
import com.itextpdf.text.pdf.PRStream
import com.itextpdf.text.pdf.PdfName
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfImageObject
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.ui.CaptureResultActivity
import com.tools.app.ui.ImageToPdfResultActivity
import com.tools.app.ui.MainActivity
import com.tools.app.ui.SavedResultActivity
import com.tools.app.ui.adapter.PdfPageAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageToPdfTest {
    /**
     * Pictures are picked in this order, and the green one is stored sideways.
     */
    private val colours = listOf(Color.RED, Color.GREEN, Color.BLUE)

    @Test
    fun pickedImagesShowUprightOverTwoPages() {
        val result = openPdfResult()
        val pages = result.findViewById<RecyclerView>(R.id.pages)!!
        // Three pictures at two per page make two pages: 2 + 1.
        assertEquals(2, pages.childCount)
        // take(3) drops the empty second slot of the last page.
        val shown = pages.children.flatMap { sequenceOf(it.findViewById<ImageView>(R.id.image1)!!, it.findViewById(R.id.image2)!!) }.take(3)
        // The images load in the background, so the test waits until all three are bitmaps before
        // sampling them.
        AppHarness.waitUntil("the images") { shown.all { it.drawable is BitmapDrawable } }
        assertEquals(listOf("red", "green", "blue"), shown.map { uprightColour((it.drawable as BitmapDrawable).bitmap) }.toList())
        // a row that showed the one-picture page, reused for the pair, shows both
        val adapter = pages.adapter as PdfPageAdapter
        // Binding the one-picture page (position 1) and then the pair (position 0) into the same
        // row checks that the second slot hidden for the single page is shown again.
        val row = adapter.onCreateViewHolder(pages, 0).also { adapter.onBindViewHolder(it, 1); adapter.onBindViewHolder(it, 0) }
        assertEquals(View.VISIBLE, row.binding.image2.visibility)
    }

    @Test
    fun exportWritesOnePdfThatShareOffersAndSaveKeeps() {
        val result = openPdfResult()
        val pages = result.findViewById<RecyclerView>(R.id.pages)!!
        // Each page's first image must load before export, so the PDF is built from loaded
        // pictures.
        AppHarness.waitUntil("the images") { pages.children.all { it.findViewById<ImageView>(R.id.image1)!!.drawable != null } }
        result.findViewById<TextView>(R.id.share)!!.performClick()
        val chooser = shadowOf(result).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Share opens a chooser that wraps a multi-send of type PDF.
        assertEquals(Intent.ACTION_SEND_MULTIPLE to "application/pdf", send.action to send.type)
        val uri = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        // The provider uri's path starts with "/files/", so removing that prefix gives the file's
        // place under filesDir.
        val pdf = File(result.filesDir, uri.path!!.removePrefix("/files/"))
        // Page one holds the red and green pictures, and page two holds the blue one.
        assertEquals(listOf(setOf("red", "green"), setOf("blue")), pageColours(pdf))

        result.findViewById<TextView>(R.id.save)!!.performClick()
        val saved = shadowOf(result).nextStartedActivity
        assertEquals(SavedResultActivity::class.java.name, saved.component!!.className)
        val doc = AppDatabase.getInstance().documentDao().get((saved.getSerializableExtra("saved_doc") as Document).path)!!
        // The saved record is of type "tp_pdf" and keeps all three picture paths.
        assertEquals("tp_pdf" to 3, doc.type to doc.getImgPathList().size)
    }

    @Test
    fun cancellingThePickerChangesNothing() {
        val main = AppHarness.launchWithConsent()
        pick(main, Activity.RESULT_CANCELED, null)
        // A cancelled pick starts nothing.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun atMostThirteenPicturesAreKept() {
        val main = AppHarness.launchWithConsent()
        pick(main, Activity.RESULT_OK, picked(List(15) { picture(Color.RED, sideways = false) }))
        // Of the 15 pictures picked, only 13 are passed on in the "uri" extra.
        assertEquals(13, shadowOf(main).nextStartedActivity.getStringArrayListExtra("uri")!!.size)
    }

    /** A VIP user picks the three pictures (the green one stored sideways with an EXIF turn) and starts. */
    private fun openPdfResult(): ImageToPdfResultActivity {
        val main = AppHarness.launchWithConsent()
        AppHarness.setVip(true)
        pick(main, Activity.RESULT_OK, picked(colours.map { picture(it, sideways = it == Color.GREEN) }))
        // startRecognition, defined in TranslateTest.kt, waits for the three pictures and follows
        // the start button to the result screen.
        return startRecognition(AppHarness.next(main, CaptureResultActivity::class.java), 3, ImageToPdfResultActivity::class.java)
    }

    /** Taps the home tab's "tp_pdf" tile and answers the gallery it opens. */
    private fun pick(main: MainActivity, resultCode: Int, data: Intent?) {
        // Camera access is granted so the tile is not held back at a permission request.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The tile sits near the end of the list, so the list is scrolled to its last item and
        // idled until the row is laid out.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        AppHarness.idle()
        val title = main.getString(R.string.title_more_1)
        list.children.first { it.findViewById<TextView>(R.id.title)?.text == title }.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        // The for-result request must also be the next started activity, the gallery's
        // ACTION_GET_CONTENT.
        assertEquals(request.intent, shadowOf(main).nextStartedActivity)
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The answer goes back to the activity as an activity result, as the gallery would send
        // it.
        shadowOf(main).receiveResult(request.intent, resultCode, data)
        AppHarness.idle()
    }

    private fun picked(uris: List<Uri>) = Intent().apply {
        // Several picks come back as ClipData: the first uri makes the clip and each further uri
        // is added as an item.
        clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
    }

    /** A 400×300 picture of [colour] with a black band at its foot; [sideways]: stored turned left, EXIF saying turn right. */
    private fun picture(colour: Color, sideways: Boolean): Uri {
        val upright = BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB)
        // The top 200 rows are filled with the colour and the bottom 100 with black, so a
        // correctly turned picture is landscape with black at its foot.
        upright.createGraphics().apply { color = colour; fillRect(0, 0, 400, 200); color = Color.BLACK; fillRect(0, 200, 400, 100); dispose() }
        val image = if (!sideways) upright else BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB).apply {
            // Pixel (x, y) goes to (y, 399 − x), a quarter turn left: for example, the top-left
            // pixel (0, 0) lands at (0, 399), the bottom-left corner of the 300×400 picture.
            for (x in 0 until 400) for (y in 0 until 300) setRGB(y, 399 - x, upright.getRGB(x, y))
        }
        val file = File.createTempFile("pick", ".jpg", RuntimeEnvironment.getApplication().cacheDir)
        ImageIO.write(image, "jpg", file)
        // ImageIO writes no EXIF, so the orientation tag is added to the saved file afterwards.
        if (sideways) ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()); saveAttributes() }
        return Uri.fromFile(file)
    }

    /** The colour of an upright picture: landscape, its colour above, black at its foot; else "not upright". */
    private fun uprightColour(b: Bitmap): String {
        // The picture is sampled at mid-width, a sixth down for the colour and five sixths down
        // for the band.
        val foot = b.getPixel(b.width / 2, b.height * 5 / 6)
        val top = b.getPixel(b.width / 2, b.height / 6)
        // A foot whose red, green and blue values add up to less than 150 counts as black.
        val dark = android.graphics.Color.red(foot) + android.graphics.Color.green(foot) + android.graphics.Color.blue(foot) < 150
        // A picture still stored sideways is 300 wide and 400 tall, fails width > height and comes
        // out "not upright".
        return if (b.width > b.height && dark) name(top) ?: "?" else "not upright"
    }

    /**
     * Channel i lies (16 − 8·i) bits up: red at 16, green at 8, blue at 0. A colour matches when
     * its own channel is above 200 and the other two are below 80, so 0xFF0000 is "red" while
     * black or blurred JPEG edges give null.
     */
    private fun name(rgb: Int): String? = listOf("red", "green", "blue").withIndex()
        .firstOrNull { (i, _) -> (rgb shr (16 - 8 * i) and 0xff) > 200 && (0..2).all { it == i || (rgb shr (16 - 8 * it) and 0xff) < 80 } }?.value

    /** The picture colours found on each page of [pdf]. */
    private fun pageColours(pdf: File): List<Set<String>> {
        // Each page's XObject images are decoded and sampled on a 4-pixel grid, and the colour
        // names found make up that page's set.
        val reader = PdfReader(pdf.path)
        return (1..reader.numberOfPages).map { n ->
            val xobjects = reader.getPageN(n).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT)
            xobjects.keys.flatMap { key ->
                val image = PdfImageObject(PdfReader.getPdfObject(xobjects.get(key)) as PRStream).bufferedImage
                (0 until image.width step 4).flatMap { x -> (0 until image.height step 4).mapNotNull { y -> name(image.getRGB(x, y)) } }
            }.toSet()
        }.also { reader.close() }
    }
}
