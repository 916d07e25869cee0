/*
 * Immutable Gson model of a name and an avatar. Both default to empty, and toString prints a
 * WXUser label.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class WxUser(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("avatar")
    val avatar: String = ""
) {
    override fun toString(): String {
        return "WXUser(name=$name, avatar=$avatar)"
    }
}
