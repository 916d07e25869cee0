package pay.sdk

import com.google.gson.annotations.SerializedName

/** The pay server's reply: {"message":{"code":200,"msg":"ok"},"data":…}. */
class ApiResponse<T>(
    @SerializedName("message") val result: ResultInfo? = null,
    val data: T? = null,
)

/** A reply that carries only its result. */
class ResultResponse(@SerializedName("message") val result: ResultInfo? = null)

data class ResultInfo(val code: Int = 0, val msg: String? = null) {
    val isSuccess: Boolean get() = code == 200
}
