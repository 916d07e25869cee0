package app.model

import com.google.gson.annotations.SerializedName
import org.apache.commons.collections4.map.LinkedMap

/** A Baidu image-classify reply whose `result` is one object of named values (landmark, currency, wine). */
abstract class OcrLandmarkResult {
    @SerializedName("result")
    var results = LinkedMap<String, String>()
}

class OcrLandmarkResultImpl : OcrLandmarkResult()

class WineResult : OcrLandmarkResult()
