package com.tools.app.ui.adapter

import android.graphics.Point

/** Keeps the corners dragged on page [position] for [adapter]'s export. */
class CropCallback(private val adapter: ImageEditAdapter, private val position: Int) {
    fun onCropChanged(points: Array<Point>) {
        adapter.cropPoints[position] = points
    }
}

/** Shows the pages [adapter] has loaded (main thread) and tells its done callback. */
fun finishPrepare(adapter: ImageEditAdapter) {
    adapter.notifyDataSetChanged()
    adapter.doneCallback?.onEditDone()
}
