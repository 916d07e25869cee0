/*
 * A menu with no title list, a fixed initial index of 0, and the tag as every label.
 */
package com.tools.app.factory

open class ZjsmMenu(mTag: String) : ExcelMenu(mTag) {

    override fun getTitleIds(): List<Int>? {
        return null
    }

    override fun getInitialModeIndex(): Int {
        return 0
    }

    override fun getModeLabel(position: Int): String {
        return tag
    }
}
