package app.model

import i5.c_2

class ImageTranslation {
    @c_2("from")
    private var from: String = ""

    @c_2("to")
    private var to: String = ""

    /**
     * Unlike the string fields, which default to "", content stays null when absent.
     */
    @c_2("content")
    private var content: MutableList<Any>?= null

    @c_2("sumSrc")
    private var sumSrc: String = ""

    @c_2("sumDst")
    private var sumDst: String = ""

    @c_2("pasteImg")
    private var pasteImg: String = ""

    @c_2("pasteImgPath")
    private var pasteImgPath: String = ""

    fun getPasteImg(): String {
        return pasteImg
    }

    /**
     * pasteImg and pasteImgPath are separate; setting one leaves the other unchanged.
     */
    fun setPasteImg(path: String) {
        pasteImg = path
    }

    fun setPasteImgPath(path: String) {
        pasteImgPath = path
    }

    fun getPasteImgPath() = pasteImgPath

    fun getSumDst() = sumDst

    fun getTo() = to
}
