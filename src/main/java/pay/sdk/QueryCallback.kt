/*
 * Resumes a suspended coroutine with the PayInfo parsed from an OkHttp response, or null on call
 * failure, unsuccessful status, empty body or a parse exception. The body is read inside use, so
 * the response is already closed when parsing begins.
 */
package pay.sdk

import com.tools.pay.GsonProvider
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import com.google.gson.reflect.TypeToken
import model.PayInfo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class QueryCallback(private val continuation: CancellableContinuation<PayInfo?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        continuation.resumeWith(Result.success(null))
    }

    override fun onResponse(call: Call, response: Response) {
        val responseData = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
        val resData = if (responseData.isNotEmpty()) {
            try {
                val gson = GsonProvider.get()
                // The anonymous TypeToken preserves the generic argument so Gson builds data as a
                // PayInfo.
                val type = object : TypeToken<ApiResponse<PayInfo>>() {}.type
                val res = gson.fromJson<ApiResponse<PayInfo>>(responseData, type)
                // An unsuccessful result is only logged; its data is still handed back.
                res?.result?.let { result ->
                    if (!result.isSuccess) {
                        Logger.log(result.toString())
                    }
                }
                res?.data as? PayInfo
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
