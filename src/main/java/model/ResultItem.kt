package model

import com.google.gson.annotations.SerializedName

/** One recognized line of a Baidu OCR `words_result`. */
class ResultItem(@SerializedName("words") val text: String = "")
