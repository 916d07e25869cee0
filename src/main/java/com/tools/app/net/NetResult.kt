package com.tools.app.net

import com.google.gson.annotations.SerializedName

/** A Baidu OCR reply: its `words_result` payload and the invoice's region and type. */
class NetResult<T>(
    val region: String? = null,
    val type: String? = null,
    @SerializedName("words_result") val data: T? = null,
)
