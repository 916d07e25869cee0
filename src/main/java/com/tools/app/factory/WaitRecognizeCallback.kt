package com.tools.app.factory

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting coroutine with the recognized lines, or with null when recognition failed. */
class WaitRecognizeCallback(
    private val continuation: Continuation<List<String>?>,
    private val module: OcrModule
) : (Boolean) -> Unit {
    /**
     * Call at most once, since a Continuation resumed twice throws IllegalStateException.
     */
    override fun invoke(success: Boolean) {
        if (success) {
            continuation.resume(module.recognizedLines)
        } else {
            continuation.resume(null)
        }
    }
}
