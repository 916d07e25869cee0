package com.tools.app.ar

import com.tools.app.common.dpToPx

/** Scale between views and the scene: view renderables are sized at [dpToMeters] dp per meter. */
object ArUnits {
    fun dpToMeters(): Int = 250

    /** Pixels a view needs to span [meters] in the scene. */
    fun lengthToPx(meters: Float): Int = (meters * dpToMeters()).dpToPx().toInt()
}
