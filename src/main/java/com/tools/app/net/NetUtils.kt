package com.tools.app.net

import android.util.Base64
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import kotlin.coroutines.resume

/** Runs the call; its body, or null on any failure (network, HTTP status, Baidu error, parse). */
suspend fun <T> Call<T>.await(): T? = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            cont.resume(if (response.isSuccessful) response.body() else null)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            cont.resume(null)
        }
    })
}

/** A form body from already encoded `k=v&k=v` text. */
fun String.toRequestBody(): RequestBody =
    toByteArray().toRequestBody("application/x-www-form-urlencoded".toMediaType())

object FileBytesReader {
    fun readBytes(path: String): ByteArray = File(path).readBytes()
}

object ImageEncoder {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
