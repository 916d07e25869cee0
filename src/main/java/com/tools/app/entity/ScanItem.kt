/*
 * Serializable scan item whose fields Gson maps to JSON keys of the same names; radius, count,
 * isPortrait and both templates have defaults, and watermark is the only field that can change
 * after construction.
 */
package com.tools.app.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ScanItem(
    @SerializedName("tag") val tag: String,
    @SerializedName("icon") val icon: Int,
    @SerializedName("name") val name: Int,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
    @SerializedName("radius") val radius: Int = 0,
    @SerializedName("count") val count: Int = 1,
    @SerializedName("isPortrait") val isPortrait: Boolean = true,
    @SerializedName("template1") val template1: String = "",
    @SerializedName("template2") val template2: String = "",
    /** 水印文字。 */
    @SerializedName("watermark") var watermark: String = ""
) : Serializable
