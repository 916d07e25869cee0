/*
 * Builds the Image tab as one four-column grid: an entry card, a gap, then the image-recognition
 * tiles from OcrConstants.imageRecogItems, one column each. A ConcatAdapter joins the three
 * adapters, and the span lookup counts positions across that joined list, so its 2 gives the first
 * two positions the full width.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bjhytc.bear.ocr.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.OcrConstants
import com.tools.app.ui.adapter.OcrEntryAdapter
import com.tools.app.ui.adapter.OcrMoreAdapter
import com.tools.app.ui.adapter.PlaceholderAdapter

/** The Image tab: the image-recognition entry card, a gap, then the image-recognition tiles. */
class ImageFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast means only MainActivity can host this fragment.
        val activity = requireActivity() as MainActivity
        val tiles = OcrMoreAdapter(activity)
        tiles.setItems(OcrConstants.imageRecogItems)
        // The inflated layout's root must be the RecyclerView itself, or this cast throws.
        val list = view as RecyclerView
        list.layoutManager = GridLayoutManager(requireContext(), 4).apply { spanSizeLookup = OcrSpanSizeLookup(2) }
        list.adapter = ConcatAdapter(OcrEntryAdapter(activity), PlaceholderAdapter(), tiles)
    }
}
