package com.tools.app.factory

import com.bjhytc.bear.ocr.R
import com.tools.app.common.OcrConstants

open class ExcelMenu(mTag: String) : ModeConfig(mTag) {

    override fun getTitleIds(): List<Int>? {
        return listOf(
            R.string.ocr_excel_title,
            R.string.title_more_0,
            R.string.title_more_4,
            R.string.title_more_5,
            R.string.title_more_7,
            R.string.title_more_8,
            R.string.title_more_9,
            R.string.title_more_10,
            R.string.title_more_11,
            R.string.title_more_12,
            R.string.title_more_13,
            R.string.title_more_16,
            R.string.title_more_15,
            R.string.title_more_17,
            R.string.title_more_18
        )
    }

    /**
     * Returns the tag's index in featureCodes, and -1 when the tag is not listed.
     */
    override fun getInitialModeIndex(): Int {
        return OcrConstants.featureCodes.indexOf(tag)
    }

    /**
     * position must be a valid index into featureCodes, otherwise this throws.
     */
    override fun getModeLabel(position: Int): String {
        return OcrConstants.featureCodes[position]
    }
}
