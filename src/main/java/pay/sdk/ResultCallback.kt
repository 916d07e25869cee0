/*
 * Resumes a suspended coroutine with the PayStatus parsed from an OkHttp response, or null when
 * the call fails, the status is unsuccessful, the body is empty or parsing throws. Reading inside
 * use closes the response before parsing.
 */
package pay.sdk

import com.tools.pay.GsonProvider
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import com.google.gson.reflect.TypeToken
import model.PayStatus
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ResultCallback(private val continuation: CancellableContinuation<PayStatus?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        continuation.resumeWith(Result.success(null))
    }

    override fun onResponse(call: Call, response: Response) {
        val responseData = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
        val resData = if (responseData.isNotEmpty()) {
            try {
                val gson = GsonProvider.get()
                // The anonymous TypeToken keeps the generic argument so Gson builds data as a
                // PayStatus.
                val type = object : TypeToken<ApiResponse<PayStatus>>() {}.type
                val res = gson.fromJson<ApiResponse<PayStatus>>(responseData, type)
                res?.result?.let { result ->
                    if (!result.isSuccess) {
                        Logger.log(result.toString())
                    }
                }
                // as? turns a missing or mismatched data field into null rather than throwing.
                res?.data as? PayStatus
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
