/*
 * Resumes a suspended coroutine with the Order parsed from an OkHttp response, or null on call
 * failure, unsuccessful status, empty body or a parse exception. The body is read inside use, so
 * the response is closed before parsing starts.
 */
package pay.sdk

import com.tools.pay.GsonProvider
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import com.google.gson.reflect.TypeToken
import model.Order
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class OrderCallback(private val continuation: CancellableContinuation<Order?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        continuation.resumeWith(Result.success(null))
    }

    override fun onResponse(call: Call, response: Response) {
        val responseData = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
        val resData = if (responseData.isNotEmpty()) {
            try {
                val gson = GsonProvider.get()
                // The anonymous TypeToken keeps the generic argument so Gson builds the data field
                // as an Order.
                val type = object : TypeToken<ApiResponse<Order>>() {}.type
                val res = gson.fromJson<ApiResponse<Order>>(responseData, type)
                // An unsuccessful result is only logged; its data still resumes the coroutine.
                res?.result?.let { result ->
                    if (!result.isSuccess) {
                        Logger.log(result.toString())
                    }
                }
                res?.data as? Order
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
