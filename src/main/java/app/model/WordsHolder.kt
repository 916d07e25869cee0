/*
 * Gson model of a single words key; getWords returns null when the key is absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

class WordsHolder {
    @SerializedName("words")
    private var words: String? = null

    fun getWords(): String? {
        return words
    }
}
