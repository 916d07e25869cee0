package com.tools.app.factory

/**
 * 各 Tag 模式的差异化配置基类，子类仅 override 需要定制的部分。
 */
open class ModeConfig(val tag: String) {
    /**
     * The defaults give no titles, start at mode 0, have no multi position and use the tag as every
     * label.
     */
    open fun getTitleIds(): List<Int>? = null
    open fun getInitialModeIndex(): Int = 0
    open fun isMultiPosition(position: Int): Boolean = false
    open fun getModeLabel(position: Int): String = tag

}
