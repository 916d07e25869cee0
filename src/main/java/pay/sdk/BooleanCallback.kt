/*
 * Resumes a suspended coroutine with the outcome of an OkHttp call: null on network failure, the
 * parsed result's isSuccess flag on a readable successful response, and false otherwise.
 */
package pay.sdk

import com.tools.pay.GsonProvider
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class BooleanCallback(private val continuation: CancellableContinuation<Boolean?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWith(Result.success(null))
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val responseData = response.body?.string()
            try {
                // An empty body makes Gson return null, so the dereference below throws and the
                // catch turns it into false.
                val res = GsonProvider.get().fromJson(responseData ?: "", ResultResponse::class.java)
                continuation.resumeWith(Result.success(res.result?.isSuccess))
                return
            } catch (e: Exception) {
                // A response that cannot be parsed is reported as false below
            }
        }
        response.close()
        continuation.resumeWith(Result.success(false))
    }
}
