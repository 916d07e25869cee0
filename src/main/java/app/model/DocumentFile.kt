package app.model

import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import java.io.File

/**
 * A file in the documents folder with its database row, if it has one; renaming, moving and
 * deleting keep both in step.
 */
class DocumentFile(var file: File, val document: Document?) {
    var isSelected: Boolean = false

    /** Gives the file the name [name]; the row follows only when the file was renamed. */
    fun rename(name: String): Boolean {
        val target = File(file.parentFile, name)
        if (!file.renameTo(target)) return false
        file = target
        document?.let {
            it.path = target.path
            it.title = name
            it.editTime = System.currentTimeMillis()
            AppDatabase.getInstance().documentDao().update(it)
        }
        return true
    }

    fun delete() {
        file.delete()
        document?.let { AppDatabase.getInstance().documentDao().delete(it) }
    }

    /** The file moved from under [oldRoot] to the same place under [newRoot]. */
    fun updatePath(oldRoot: File, newRoot: File) {
        file = File(newRoot, file.relativeTo(oldRoot).path)
        document?.let {
            it.path = file.path
            AppDatabase.getInstance().documentDao().update(it)
        }
    }
}
