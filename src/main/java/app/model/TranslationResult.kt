/*
 * Gson model of a text translation response. Callers reach each translated string through
 * getTransResult and then getDst on each item. The source side and the from and to codes are
 * parsed but never exposed.
 */
package app.model

import com.google.gson.annotations.SerializedName

class TranslationResult {
    @SerializedName("from")
    private var from: String = ""

    @SerializedName("to")
    private var to: String = ""

    @SerializedName("trans_result")
    private var transResult: MutableList<TranslationItem>? = null

    class TranslationItem {
        @SerializedName("src")
        private var src: String = ""

        @SerializedName("dst")
        private var dst: String = ""

        fun getDst() = dst
    }

    /**
     * This is null when the trans_result key is absent, and empty when it is an empty array.
     */
    fun getTransResult() = transResult
}
