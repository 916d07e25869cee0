/*
 * Sets up three capture modes, with position 2 as the multi mode and the starting mode chosen from
 * the tag.
 */
package com.tools.app.factory

import com.bjhytc.bear.ocr.R

class MultiModeConfig(tag: String) : ModeConfig(tag) {

    private val labels = listOf("sxsb", tag, "bgwd")

    override fun getTitleIds(): List<Int> =
        listOf(R.string.title_more_6, R.string.capture_mode_single, R.string.capture_mode_multi)

    override fun getInitialModeIndex(): Int = if ("OCR_MULTI" == tag) 2 else 1

    override fun isMultiPosition(position: Int): Boolean = position == 2

    /**
     * Positions outside 0 to 2 throw.
     */
    override fun getModeLabel(position: Int): String = labels[position]

}
