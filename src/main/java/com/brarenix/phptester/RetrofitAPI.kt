/*
 * Declares two Retrofit calls, each given its URL per call: a form POST of field phpcode returning
 * text, and a GET decoded into Apps.
 */
package com.brarenix.phptester

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface RetrofitAPI {
    @FormUrlEncoded
    @POST
    suspend fun postCode(@Field("phpcode") phpcode: String, @Url url: String): Response<String>

    @GET
    suspend fun getAppInfo(@Url url: String): Response<Apps>
}
