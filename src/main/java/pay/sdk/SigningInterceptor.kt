/*
 * Adds Timestamp and Sign headers to every request. The Sign value is computed from the current
 * time, the Device-Id header and the UTF-8 request body.
 */
package pay.sdk

import java.security.MessageDigest
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/** Signs each request: Sign is the SHA-256 hex of "<Timestamp>\n<Device-Id>\n<body>". */
class SigningInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A request without a body signs an empty string.
        val body = Buffer().also { request.body?.writeTo(it) }.readUtf8()
        val timestamp = System.currentTimeMillis().toString()
        // Device-Id is set by the earlier HeaderInterceptor; when it is missing, an empty string
        // is signed.
        val text = "$timestamp\n${request.header("Device-Id") ?: ""}\n$body"
        val sign = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return chain.proceed(request.newBuilder().header("Timestamp", timestamp).header("Sign", sign).build())
    }
}
