/*
 * Builds the client behind RetrofitAPI: each getApi call makes a new OkHttpClient and Retrofit
 * aimed at baseUrl, logging whole request and response bodies.
 */
package com.brarenix.phptester

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitHelper {

    // The system property "phptester.baseUrl" points the app at another server, such as stubs/server.
    val baseUrl: String
        get() = System.getProperty("phptester.baseUrl") ?: "http://203.0.113.10:8080/"

    private fun getInstance(): Retrofit {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        val httpBuilder = OkHttpClient().newBuilder()
        httpBuilder.addInterceptor(interceptor)

        // Scalars is registered before Gson, so String responses stay raw text while other types
        // such as Apps go to Gson.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpBuilder.build())
            .build()
    }

    fun getApi(): RetrofitAPI {
        return getInstance().create(RetrofitAPI::class.java)
    }
}
