package com.tools.app.db

/** Ids no saved document has: the documents list's empty and add rows. */
object DocAdapter {
    const val ID_EMPTY = -1L
    const val ID_ADD = -2L
}
