/*
 * Picks the menu config for a tag by checking, in order, for an image tag, a multi-mode tag, a
 * "more" tag, and then the exact tag "zjsm"; a tag matching several checks gets the first match.
 * Any other tag falls back to a plain ModeConfig.
 */
package com.tools.app.factory

import android.text.TextUtils
import com.tools.app.common.DocumentTypes

class ToolMenuFactory {
    companion object {
        fun createMenu(tag: String): ModeConfig {
            return when {
                DocumentTypes.isImageType(tag) -> {
                    ImageMenu(tag)
                }
                DocumentTypes.isMultiModeType(tag) -> {
                    MultiModeConfig(tag)
                }
                DocumentTypes.isMoreType(tag) -> {
                    ExcelMenu(tag)
                }
                TextUtils.equals(tag, "zjsm") -> {
                    ZjsmMenu(tag)
                }
                else -> {
                    ModeConfig(tag)
                }
            }
        }
    }
}
