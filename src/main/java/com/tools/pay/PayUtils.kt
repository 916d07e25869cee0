/*
 * Shared helpers for the pay package: a truncating number format, a dp-to-pixel conversion, one
 * lazily built HTTP client, and a map-to-JSON body builder for the pay requests.
 */
package com.tools.pay

import android.content.res.Resources
import android.util.TypedValue
import com.google.gson.Gson
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.TlsVersion
import pay.sdk.HeaderInterceptor
import pay.sdk.LoginInterceptor
import pay.sdk.SigningInterceptor

/**
 * DOWN truncates toward zero at two decimals, so 9.999 prints 9.99, and trailing zeros are
 * dropped, so 1.50 prints 1.5.
 */
val decimalFormat = DecimalFormat("#.##").apply {
    roundingMode = RoundingMode.DOWN;
}

/**
 * Uses the system display metrics, so no Context is needed.
 */
fun dpToPx(dp: Int): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics
    );
}

/**
 * Built once on first use and shared by every pay request; interceptors run in the order added:
 * login, headers, then signing.
 */
val httpClient by lazy {
    // TLS is limited to 1.3 and 1.2, and the plain-text spec listed with it keeps http URLs
    // usable.
    val tlsSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).apply {
        tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2)
    }.build()
    val cleartextSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()

    val builder = OkHttpClient.Builder()
    builder.connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .connectionSpecs(listOf(tlsSpec, cleartextSpec))
        .addInterceptor(LoginInterceptor())
        .addInterceptor(HeaderInterceptor())
        .addInterceptor(SigningInterceptor()).build();
}

/**
 * Serialises with a new Gson on each call; mapOf("skuId" to 5, "payType" to 1) becomes
 * {"skuId":5,"payType":1}.
 */
fun <K, V> Map<K, V>.toJsonRequestBody(): RequestBody {
    val json = Gson().toJson(this)
    val mediaType = "application/json; charset=utf-8".toMediaType();
    return json.toRequestBody(mediaType)
}
