package app.model

import i5.c_2

/**
 * major and minor stay null when absent; type defaults to "".
 */
class ScanCategory {
    @c_2("type")
    private var type: String = ""

    @c_2("major")
    private var major: CategoryWord? = null
        private set

    @c_2("minor")
    private var minor: MutableList<CategoryWord>?= null
        private set

    fun getMajor(): CategoryWord? {
        return major
    }

    /**
     * Returns the held list itself, so changes made by callers show up in this object.
     */
    fun getMinor(): MutableList<CategoryWord>? {
        return minor
    }

    fun getType(): String {
        return type
    }

    class CategoryWord {
        @c_2("probability")
        private var probability: Float = 0f

        @c_2("words")
        private var words: String = ""

        fun getWords() = words
    }
}
