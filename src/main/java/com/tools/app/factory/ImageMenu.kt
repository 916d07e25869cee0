package com.tools.app.factory

import com.bjhytc.bear.ocr.R
import com.tools.app.common.OcrConstants

class ImageMenu(mTag: String) : ModeConfig(mTag) {

    override fun getTitleIds(): List<Int> {
        return listOf(
            R.string.image_recognition_title,
            R.string.title_image_recog_more_1,
            R.string.title_image_recog_more_2,
            R.string.title_image_recog_more_3,
            R.string.title_image_recog_more_4,
            R.string.title_image_recog_more_5,
            R.string.title_image_recog_more_6,
            R.string.title_image_recog_more_7
        )
    }

    /**
     * Returns the tag's index in recogTypes, and -1 when the tag is not listed.
     */
    override fun getInitialModeIndex(): Int {
        return OcrConstants.recogTypes.indexOf(tag)
    }

    /**
     * position must be a valid index into recogTypes, otherwise this throws.
     */
    override fun getModeLabel(position: Int): String {
        return OcrConstants.recogTypes[position]
    }

}
