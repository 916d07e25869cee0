/*
 * Resumes a suspended coroutine with the SKU list from an OkHttp response, or null on call
 * failure, unsuccessful status, empty body or a parse exception; use closes the response before
 * parsing.
 */
package pay.sdk

import com.tools.pay.GsonProvider
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import com.google.gson.reflect.TypeToken
import model.SkuInfo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ListCallback(private val continuation: CancellableContinuation<List<SkuInfo>?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        continuation.resumeWith(Result.success(null))
    }

    override fun onResponse(call: Call, response: Response) {
        val responseData = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
        val resData = if (responseData.isNotEmpty()) {
            try {
                val gson = GsonProvider.get()
                // The anonymous TypeToken keeps the generic argument at runtime so Gson builds
                // SkuInfo elements instead of plain maps.
                val type = object : TypeToken<ApiResponse<List<SkuInfo>>>() {}.type
                val res = gson.fromJson<ApiResponse<List<SkuInfo>>>(responseData, type)
                // A result marked unsuccessful is only logged, and whatever data it carries is
                // still returned.
                res?.result?.let { result ->
                    if (!result.isSuccess) {
                        Logger.log(result.toString())
                    }
                }
                res?.data as? List<SkuInfo>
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
