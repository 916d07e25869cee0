/*
 * Builds GradientDrawables in code with a chained builder: set the corner radius and the fill,
 * then call build.
 */
package drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** Builds plain shape drawables in code. */
object ShapeDrawables {
    fun builder() = Builder()

    class Builder {
        private val drawable = GradientDrawable()

        // Takes pixels, not dp.
        fun corner(radiusPx: Int) = apply { drawable.cornerRadius = radiusPx.toFloat() }

        fun solid(color: Int) = apply { drawable.setColor(color) }

        fun build(): Drawable = drawable
    }
}
