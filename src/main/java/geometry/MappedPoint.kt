package geometry

import android.graphics.Matrix
import android.graphics.Point
import kotlin.math.roundToInt

/** Points of a view taken back into the bitmap shown in it. */
object MappedPoint {
    /** The bitmap point under the view [point], where [matrix] maps bitmap to view. */
    fun map(point: Point, matrix: Matrix): Point {
        val xy = floatArrayOf(point.x.toFloat(), point.y.toFloat())
        Matrix().also { matrix.invert(it) }.mapPoints(xy)
        return Point(xy[0].roundToInt(), xy[1].roundToInt())
    }
}
