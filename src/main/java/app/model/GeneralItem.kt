package app.model

import com.google.gson.annotations.SerializedName

/** One item of a Baidu image-classify `result` list (animal, plant, ingredient, advanced_general). */
class GeneralItem(
    @SerializedName("name", alternate = ["keyword"]) val words: String? = null,
    @SerializedName("score") val probability: Double = 0.0,
    @SerializedName("root") val category: String? = null,
    @SerializedName("baike_info") val info: BaikeInfo? = null,
)

/** Baidu's `baike_info`: the encyclopedia text of a recognized item. */
class BaikeInfo(@SerializedName("description") val text: String? = null)
