package app.model

import i5.c_2

class TranslationResult {
    @c_2("from")
    private var from: String = ""

    @c_2("to")
    private var to: String = ""

    @c_2("trans_result")
    private var transResult: MutableList<TranslationItem>? = null

    /**
     * One src/dst pair; only dst can be read.
     */
    class TranslationItem {
        @c_2("src")
        private var src: String = ""

        @c_2("dst")
        private var dst: String = ""

        fun getDst() = dst
    }

    /**
     * Null when trans_result is absent; otherwise the held list itself.
     */
    fun getTransResult() = transResult
}
