package com.tools.pay

import com.google.gson.Gson

/** The pay SDK's one Gson. */
object GsonProvider {
    private val gson = Gson()

    fun get(): Gson = gson
}
