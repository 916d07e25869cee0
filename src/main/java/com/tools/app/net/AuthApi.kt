package com.tools.app.net

import app.model.WxUser
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The app's sign-in server: a WeChat auth code in, that WeChat user out. */
interface AuthApi {
    @GET("api/v1/wx/login")
    fun wxLogin(@Query("code") code: String): Call<WxUser>
}

fun authApi(): AuthApi = Retrofit.Builder().baseUrl(ServerSettings.url("https://auth-api.example/"))
    .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApi::class.java)
