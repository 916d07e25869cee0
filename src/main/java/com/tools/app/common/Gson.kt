package com.tools.app.common

import com.google.gson.Gson

/** The app's shared Gson. */
val gson = Gson()
