package app.model

import i5.c_2

data class WxUser(
    @c_2("name")
    val name: String = "",
    @c_2("avatar")
    val avatar: String = ""
) {
    /**
     * Replaces the data-class output; the label reads "WXUser", not the class name.
     */
    override fun toString(): String {
        return "WXUser(name=$name, avatar=$avatar)"
    }
}
