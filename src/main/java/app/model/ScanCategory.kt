/*
 * Gson model of a classification result. It holds a type string, one major CategoryWord and an
 * optional list of minor ones. Each CategoryWord keeps a probability and its words, but only the
 * words can be read. getMajor and getMinor return null when those keys are absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ScanCategory {
    @SerializedName("type")
    private var type: String = ""

    @SerializedName("major")
    private var major: CategoryWord? = null
        private set

    @SerializedName("minor")
    private var minor: MutableList<CategoryWord>?= null
        private set

    fun getMajor(): CategoryWord? {
        return major
    }

    fun getMinor(): MutableList<CategoryWord>? {
        return minor
    }

    fun getType(): String {
        return type
    }

    class CategoryWord {
        /**
         * Parsed from the response but never read back through this class.
         */
        @SerializedName("probability")
        private var probability: Float = 0f

        @SerializedName("words")
        private var words: String = ""

        fun getWords() = words
    }
}
