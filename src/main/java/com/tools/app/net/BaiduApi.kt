/*
 * Declares the Baidu endpoints and builds the Retrofit that calls them. Callers pass ready-made
 * form or multipart bodies, and the client adds the token to each URL. Every reply is parsed by
 * BaiduConverterFactory, which rejects a non-zero `error_code` and then reads either the member
 * named by the method's Payload or the whole reply. Gson's factory, added second, is left to
 * encode request bodies such as translateText's map as JSON.
 */
package com.tools.app.net

import app.model.DishItem
import app.model.GeneralItem
import app.model.ImageTranslation
import app.model.MedicalInvoice
import app.model.OcrLandmarkResultImpl
import app.model.OcrTask
import app.model.ScanCategory
import app.model.TableTask
import app.model.TranslationResult
import app.model.WineResult
import app.model.WordsHolder
import com.google.gson.Gson
import com.tools.app.common.gson
import com.google.gson.JsonParser
import model.BankCardInfo
import model.CurrencyResult
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/** Baidu AI Cloud REST API. Form bodies carry `image=<url-encoded base64>` and the method's options. */
interface BaiduApi {
    /**
     * Payload("result") means only the reply's `result` member is parsed, here as a BankCardInfo.
     */
    @Payload("result") @POST("rest/2.0/ocr/v1/bankcard")
    fun bankCard(@Body body: RequestBody): Call<BankCardInfo>

    @Payload("result") @POST("rest/2.0/ocr/v1/seal")
    fun recognizeSeal(@Body body: RequestBody): Call<List<ScanCategory>>

    /**
     * No Payload, so the whole reply is parsed into NetResult, and its `words_result` lands in
     * `data`.
     */
    @POST("rest/2.0/ocr/v1/medical_invoice")
    fun recognizeInvoice(@Body body: RequestBody): Call<NetResult<MedicalInvoice>>

    @POST("rest/2.0/ocr/v1/medical_detail")
    fun medicalRecognize(@Body body: RequestBody): Call<NetResult<MedicalInvoice>>

    @POST("rest/2.0/ocr/v1/accurate_basic")
    fun ocrDirection(@Body body: RequestBody): Call<NetResult<List<WordsHolder>>>

    @POST("rest/2.0/ocr/v1/general")
    fun ocrGeneral(@Body body: RequestBody): Call<NetResult<List<WordsHolder>>>

    @POST("rest/2.0/ocr/v1/webimage")
    fun webImageOcr(@Body body: RequestBody): Call<NetResult<List<WordsHolder>>>

    /**
     * createTask submits a document conversion, and queryTask later asks for its result; both read
     * `result` as an OcrTask.
     */
    @Payload("result") @POST("rest/2.0/ocr/v1/doc_convert/request")
    fun createTask(@Body body: RequestBody): Call<OcrTask>

    @Payload("result") @POST("rest/2.0/ocr/v1/doc_convert/get_request_result")
    fun queryTask(@Body body: RequestBody): Call<OcrTask>

    /**
     * Submitting a table gives a list of tasks, while each query gives a single TableTask.
     */
    @Payload("result") @POST("rest/2.0/solution/v1/form_ocr/request")
    fun submitTable(@Body body: RequestBody): Call<List<TableTask>>

    @Payload("result") @POST("rest/2.0/solution/v1/form_ocr/get_request_result")
    fun queryTableTask(@Body body: RequestBody): Call<TableTask>

    @Payload("result") @POST("rest/2.0/image-classify/v1/animal")
    fun recognizeAnimal(@Body body: RequestBody): Call<List<GeneralItem>>

    @Payload("result") @POST("rest/2.0/image-classify/v1/plant")
    fun plantRecognize(@Body body: RequestBody): Call<List<GeneralItem>>

    @Payload("result") @POST("rest/2.0/image-classify/v1/classify/ingredient")
    fun ingredientOcr(@Body body: RequestBody): Call<List<GeneralItem>>

    @Payload("result") @POST("rest/2.0/image-classify/v2/advanced_general")
    fun generalOcr(@Body body: RequestBody): Call<List<GeneralItem>>

    @Payload("result") @POST("rest/2.0/image-classify/v2/dish")
    fun recognizeDish(@Body body: RequestBody): Call<List<DishItem>>

    /**
     * Currency, wine and landmark replies are parsed whole, since they carry no Payload.
     */
    @POST("rest/2.0/image-classify/v1/currency")
    fun recognizeCurrency(@Body body: RequestBody): Call<CurrencyResult>

    @POST("rest/2.0/image-classify/v1/redwine")
    fun wineRecognize(@Body body: RequestBody): Call<WineResult>

    @POST("rest/2.0/image-classify/v1/landmark")
    fun landmarkOcr(@Body body: RequestBody): Call<OcrLandmarkResultImpl>

    /** Picture translation: multipart `image`, `from`, `to`, `v`, `paste`. */
    @Payload("data") @POST("file/2.0/mt/pictrans/v1")
    fun upload(@Body body: MultipartBody): Call<ImageTranslation>

    /** Text translation: JSON `{from, to, q}`. */
    @Payload("result") @POST("rpc/2.0/mt/texttrans/v1")
    fun translateText(@Body body: Map<String, String>): Call<TranslationResult>
}

/** The member of a Baidu reply that holds a method's payload; without it the whole reply is parsed. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Payload(val name: String)

/** Parses Baidu replies: a non-zero `error_code` fails the call. */
private class BaiduConverterFactory(private val gson: Gson) : Converter.Factory() {
    /**
     * This factory returns a converter for every type and is added first, so it handles all
     * response bodies. It does not override request conversion, so Gson's factory still does that.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
        Converter<ResponseBody, Any?> { body ->
            val reply = JsonParser.parseString(body.string()).asJsonObject
            // The code is read as a string, so both `0` and `"0"` pass. For example, `110` becomes
            // an IOException reading "error_code 110: ..." and await() then yields null.
            val code = reply.get("error_code")?.asString
            // An exception thrown here fails the call through onFailure rather than returning a
            // body.
            if (code != null && code != "0") throw IOException("error_code $code: ${reply.get("error_msg")}")
            // These are the method's annotations, and the first Payload found wins.
            val name = annotations.filterIsInstance<Payload>().firstOrNull()?.name
            // A missing payload member makes `reply.get` null, and Gson then gives a null body.
            gson.fromJson<Any?>(if (name == null) reply else reply.get(name), type)
        }
}

/** Retrofit on [baseUrl] (through [ServerSettings]); every request carries `access_token=token`. */
fun getBaiduRetrofit(baseUrl: String, token: String): Retrofit {
    // The 60-second read timeout allows for slow recognition replies.
    val client = OkHttpClient.Builder()
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val request = chain.request()
            // The token goes in the query string, so form and multipart bodies stay untouched.
            val url = request.url.newBuilder().addQueryParameter("access_token", token).build()
            chain.proceed(request.newBuilder().url(url).build())
        }.build()
    return Retrofit.Builder().baseUrl(ServerSettings.url(baseUrl)).client(client)
        .addConverterFactory(BaiduConverterFactory(gson))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}
