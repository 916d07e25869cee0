package com.tools.app.flowbus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * An in-app event bus: one flow per key. Observers receive, on the main thread, what is posted
 * while their owner is alive; nothing is replayed to late observers.
 */
object FlowBus {
    private val flows = ConcurrentHashMap<Any, MutableSharedFlow<Any?>>()

    private fun flowOf(key: Any) = flows.getOrPut(key) { MutableSharedFlow(extraBufferCapacity = 64) }

    fun post(key: Any, value: Any? = null) {
        flowOf(key).tryEmit(value)
    }

    fun postDelayed(key: Any, value: Any?, delayMs: Long) {
        com.tools.app.AppContextHolder.handler().postDelayed({ post(key, value) }, delayMs)
    }

    fun observe(owner: LifecycleOwner, key: Any, block: (Any?) -> Unit) {
        owner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            flowOf(key).collect { block(it) }
        }
    }
}

fun LifecycleOwner.observeEvent(key: Any, block: (Any?) -> Unit) = FlowBus.observe(this, key, block)
