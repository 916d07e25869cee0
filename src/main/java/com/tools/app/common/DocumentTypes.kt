package com.tools.app.common

import android.content.Context
import com.bjhytc.bear.ocr.R
import com.tools.app.AppContextHolder

/** What the camera screens know of a tool tag: its mode menu, its shooting guide and its tips. */
object DocumentTypes {

    /** Image recognition tags (ImageMenu). */
    fun isImageType(tag: String): Boolean = tag in OcrConstants.recogTypes

    /** Tags whose strip offers single and multi shots (MultiModeConfig). */
    fun isMultiModeType(tag: String): Boolean = tag == "wz" || tag == "OCR_MULTI"

    /** The tools of the "more" grid (ExcelMenu, which indexes featureCodes). */
    fun isMoreType(tag: String): Boolean = tag in OcrConstants.featureCodes

    /** How to shoot for the mode [label]; "" when there is no guide. */
    fun getGuideText(label: String): String {
        val id = when (label) {
            "wz", "bgwd", "bgwz" -> R.string.guide_text
            "excel" -> R.string.guide_excel
            "pzfy" -> R.string.guide_translate
            "sfzsb", "yhk", "xsz" -> R.string.guide_card
            else -> return ""
        }
        return AppContextHolder.appContext.getString(id)
    }

    /** The line above the mode strip for the mode [label]; "" when there is none. */
    fun getModeTips(context: Context, label: String): String = when (label) {
        "bgwd" -> context.getString(R.string.mode_tips_multi)
        "pzfy" -> context.getString(R.string.mode_tips_translate)
        else -> ""
    }
}
