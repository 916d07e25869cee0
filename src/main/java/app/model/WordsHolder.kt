package app.model

import i5.c_2

class WordsHolder {
    @c_2("words")
    private var words: String? = null

    /**
     * Null when no words value has been set.
     */
    fun getWords(): String? {
        return words
    }
}
