package com.tools.app.common

/** Posted when a camera screen closes. */
object CaptureEvent

/** Carries the guide text a camera screen shows as its tip. */
object TipEvent

/** Posted when the camera is ready, so a screen applies the stored flash mode. */
object FlashEvent

/** Posted after the user's name and avatar are stored. */
object LoginEvent

object Events {
    /** The home tab's tool row should bind again. */
    const val REFRESH_OCR = "refresh_ocr"
}

object FlowKeys {
    /** The saved documents changed on disk or in the database. */
    const val DOCUMENTS_CHANGED = "documents_changed"
}

object FlowEvents {
    /** The AR reticle snapped to a point: vibrate once. */
    const val A_VIBRATE = "a_vibrate"
}
