package com.tools.app.net

/** The one setting for server addresses: `-Dserver.<host>=scheme://host[:port]` points a URL's host elsewhere. */
object ServerSettings {
    fun url(url: String): String {
        val origin = Regex("^[A-Za-z][A-Za-z0-9+.-]*://([^/:?#]+)(:\\d+)?").find(url) ?: return url
        val target = System.getProperty("server." + origin.groupValues[1]) ?: return url
        return target.trimEnd('/') + url.substring(origin.range.last + 1)
    }
}
