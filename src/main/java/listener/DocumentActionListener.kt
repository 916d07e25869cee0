package listener

import app.model.DocumentFile

/**
 * What the documents lists report. The one-argument taps open an item; the three-argument ones
 * come from a row's button and give its [x, y] on screen.
 */
interface DocumentActionListener {
    /** A list row (folder or file) was tapped. */
    fun onItemClick(item: DocumentFile)

    /** A grid cell's button was tapped: a file's select button or a folder's more button. */
    fun onItemClick(item: DocumentFile, selected: Boolean, location: IntArray)

    /** A grid cell was tapped. */
    fun onMoreClick(item: DocumentFile)

    /** A folder row's more button was tapped. */
    fun onMoreClick(item: DocumentFile, selected: Boolean, location: IntArray)

    /** A file row's check box was tapped. */
    fun onSelectChanged(item: DocumentFile, selected: Boolean)
}
