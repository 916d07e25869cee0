/*
 * Hands each submitted task to one shared, cached thread pool.
 */
package com.tools.app.utils

import java.util.concurrent.Executors

object BackgroundExecutor {
    private val executor = Executors.newCachedThreadPool()

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
