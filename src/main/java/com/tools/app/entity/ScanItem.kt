package com.tools.app.entity

import i5.c_2
import java.io.Serializable

/**
 * Every field has an explicit serialized name matching its property. Only watermark can be changed
 * after construction.
 */
class ScanItem(
    @c_2("tag") val tag: String,
    @c_2("icon") val icon: Int,
    @c_2("name") val name: Int,
    @c_2("width") val width: Int,
    @c_2("height") val height: Int,
    @c_2("radius") val radius: Int = 0,
    @c_2("count") val count: Int = 1,
    @c_2("isPortrait") val isPortrait: Boolean = true,
    @c_2("template1") val template1: String = "",
    @c_2("template2") val template2: String = "",
    /** 水印文字。 */
    @c_2("watermark") var watermark: String = ""
) : Serializable
