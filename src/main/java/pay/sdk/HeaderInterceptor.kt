package pay.sdk

import com.tools.pay.PaySdk
import okhttp3.Interceptor
import okhttp3.Response
import token.TokenStore

/** Names this install to the pay server, which keeps one user per Device-Id. */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Device-Id", TokenStore.getToken(PaySdk.appContext))
            .build()
        return chain.proceed(request)
    }
}
