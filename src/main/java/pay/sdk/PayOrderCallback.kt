/*
 * Resumes a suspended coroutine with the PayOrder parsed from an OkHttp response, or null when the
 * call fails, the status is unsuccessful, the body is empty or parsing throws. Reading the body
 * inside use closes the response before any parsing.
 */
package pay.sdk

import com.tools.pay.GsonProvider
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import com.google.gson.reflect.TypeToken
import model.PayOrder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PayOrderCallback(private val continuation: CancellableContinuation<PayOrder?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        continuation.resumeWith(Result.success(null))
    }

    override fun onResponse(call: Call, response: Response) {
        val responseData = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
        val resData = if (responseData.isNotEmpty()) {
            try {
                val gson = GsonProvider.get()
                // The anonymous TypeToken carries the generic argument so Gson deserializes data
                // as a PayOrder.
                val type = object : TypeToken<ApiResponse<PayOrder>>() {}.type
                val res = gson.fromJson<ApiResponse<PayOrder>>(responseData, type)
                // An unsuccessful result is logged but does not stop its data from being returned.
                res?.result?.let { result ->
                    if (!result.isSuccess) {
                        Logger.log(result.toString())
                    }
                }
                res?.data as? PayOrder
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        continuation.resumeWith(Result.success(resData))
    }
}
