package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Pads a horizontal strip's first and last items so that either can snap to the centre. */
class SpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = state.itemCount - 1
        if (position != 0 && position != last) return
        // The strip is measured before it has its width, and RecyclerView keeps the offsets it is
        // given: work them out again once it is laid out.
        if (parent.width == 0) {
            parent.post { parent.invalidateItemDecorations() }
            return
        }
        if (view.measuredWidth == 0) view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val side = (parent.width - view.measuredWidth) / 2
        if (position == 0) outRect.left = side
        if (position == last) outRect.right = side
    }
}
