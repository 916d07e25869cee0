package com.tools.app.utils

import android.content.Context

/** The text of an asset file, read as UTF-8. */
fun Context.readAsset(name: String): String = assets.open(name).bufferedReader().use { it.readText() }
