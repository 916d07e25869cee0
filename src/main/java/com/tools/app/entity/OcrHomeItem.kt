/*
 * Serializable entry with two Int values and a tag only this class can reassign.
 */
package com.tools.app.entity

import java.io.Serializable

class OcrHomeItem(val title: Int, val image: Int, tag: String) : Serializable {
    var tag: String
        private set

    init {
        this.tag = tag
    }
}
