/*
 * Logs in before other requests go out. The first request seen while SettingsHolder.registered is
 * false posts an empty JSON object to the login endpoint and sets the flag to whether the reply's
 * message.code equals 200; the original request proceeds either way.
 */
package pay.sdk

import com.google.gson.JsonObject
import com.tools.pay.GsonProvider
import com.tools.pay.SettingsHolder
import com.tools.pay.httpClient
import com.tools.app.net.ServerSettings
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class LoginInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The login request itself carries the "Register" header and skips this step
        if (request.header("Register") == null && !SettingsHolder.registered) {
            // Checking the flag again inside the lock lets concurrent requests through this
            // interceptor wait for one login instead of each sending its own.
            synchronized(this) {
                if (!SettingsHolder.registered) {
                    val loginRequest =
                        Request.Builder().url(ServerSettings.url("https://pay-api.example/api/v1/user/login")).header("Register", "true")
                            .post(
                                "{}".toRequestBody("application/json; charset=utf-8".toMediaType())
                            )
                            .build()
                    SettingsHolder.registered = try {
                        val response = httpClient.newCall(loginRequest).execute()
                        val responseData = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
                        val gson = GsonProvider.get()
                        val json = gson.fromJson(responseData, JsonObject::class.java)
                        val code = json.getAsJsonObject("message").getAsJsonPrimitive("code").asInt
                        code == 200
                    } catch (e: Exception) {
                        false
                    }
                }
            }
        }
        return chain.proceed(request)
    }
}
