/*
 * Callback that receives a result file's path and its type.
 */
package com.tools.app.factory

interface PathTypeListener {
    fun onPathSelected(path: String, type: String)
}
