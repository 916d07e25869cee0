/*
 * Holds a translated-image response that Gson fills through the SerializedName keys. Only
 * pasteImg, pasteImgPath, sumDst and to can be read back. The two paste fields can also be set
 * later, for example to a base64 image and a file path.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ImageTranslation {
    @SerializedName("from")
    private var from: String = ""

    @SerializedName("to")
    private var to: String = ""

    @SerializedName("content")
    private var content: MutableList<Any>?= null

    @SerializedName("sumSrc")
    private var sumSrc: String = ""

    @SerializedName("sumDst")
    private var sumDst: String = ""

    @SerializedName("pasteImg")
    private var pasteImg: String = ""

    @SerializedName("pasteImgPath")
    private var pasteImgPath: String = ""

    fun getPasteImg(): String {
        return pasteImg
    }

    /**
     * Replaces whatever pasteImg the parsed response held, so later getPasteImg calls return the
     * new value.
     */
    fun setPasteImg(base64: String) {
        pasteImg = base64
    }

    fun setPasteImgPath(path: String) {
        pasteImgPath = path
    }

    fun getPasteImgPath() = pasteImgPath

    fun getSumDst() = sumDst

    fun getTo() = to
}
