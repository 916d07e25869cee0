package com.tools.app.ui

import androidx.recyclerview.widget.GridLayoutManager

/**
 * For a 4-column home list whose first [fullRows] rows (banners, tool row, spacer; or entry card
 * and gap) span the full width, followed by one-column tiles.
 */
class OcrSpanSizeLookup(private val fullRows: Int = 3) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = if (position < fullRows) 4 else 1
}
