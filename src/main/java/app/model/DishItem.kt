package app.model

import com.google.gson.annotations.SerializedName

/** One item of the Baidu dish reply's `result` list. */
class DishItem(
    val name: String? = null,
    val probability: Double = 0.0,
    val calorie: String? = null,
    @SerializedName("baike_info") val info: BaikeInfo? = null,
)
