/*
 * Fixture shared by the tab tests: saveResult renders the lines to an image, moves it to a cache
 * path, stores a Document row of type "wz" that points at it, and posts DOCUMENTS_CHANGED on
 * FlowBus so listeners on that key hear of the change. It returns the row as read back from the
 * database by its path.
 */
package com.tools.app.tabs

import com.tools.app.AppHarness
import com.tools.app.common.CacheCleaner
import com.tools.app.common.FlowKeys
import com.tools.app.common.ImageUtils
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.flowbus.FlowBus
import org.json.JSONArray
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Saves a "wz" result as OcrModule.save() does: page moved to the cache, a file under "documents", a row. */
fun saveResult(title: String, vararg lines: String): Document {
    val ctx = RuntimeEnvironment.getApplication()
    val page = File(ImageUtils.cachePath(ctx, "$title.png"))
    AppHarness.textImage(*lines).renameTo(page)
    val doc = Document().apply {
        imgPath = JSONArray(listOf(page.path)).toString()
        path = ImageUtils.documentPath(ctx, title)
        this.title = File(path).name
        type = "wz"
        // Each line gets two leading tabs and a trailing newline: "Hello World 2024" becomes
        // "\t\tHello World 2024\n".
        content = lines.joinToString("") { "\t\t$it\n" }
        size = CacheCleaner.fileSize(page)
    }
    AppDatabase.getInstance().documentDao().save(doc)
    FlowBus.post(FlowKeys.DOCUMENTS_CHANGED)
    // Read back by path so the caller sees what the DAO stored; !! fails if no row was saved.
    return AppDatabase.getInstance().documentDao().get(doc.path)!!
}


