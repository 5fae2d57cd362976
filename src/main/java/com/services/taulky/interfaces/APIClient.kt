package com.services.taulky.interfaces

import android.os.Handler
import android.os.Looper
import com.services.taulky.utils.CommonObjects
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit clients for APIInterface. The base URL is CommonObjects.URL_MAIN unless the system
 * property taulky.api.url points the app at another server, such as the stand-in on this machine.
 */
object APIClient {

    // For requests made without a session
    fun getClient(): Retrofit = build(OkHttpClient())

    // Sends the session token that the caller put in CommonObjects.TOKEN with each request
    fun getClient1(): Retrofit = build(OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + CommonObjects.TOKEN).build())
    }.build())

    private fun build(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("taulky.api.url", CommonObjects.URL_MAIN))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        // The screens update their views in the callbacks, so those run on the main thread
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
}
