package app.net

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the app's [ApiService]: Retrofit with Gson on an OkHttp client whose base URL is the
 * setting [BASE_URL_SETTING] (a system property), so that runs and tests point it at the
 * enrolment server on this machine. [MockResponseAdapterFactory] goes before Gson so that it sees
 * every endpoint; [UrlInterceptor] comes after the caller's interceptors.
 */
object ApiClient {
    const val BASE_URL_SETTING = "enrolment.base_url"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

    fun baseUrl(): String = System.getProperty(BASE_URL_SETTING) ?: DEFAULT_BASE_URL

    fun create(vararg interceptors: Interceptor): ApiService {
        val client = OkHttpClient.Builder()
        interceptors.forEach { client.addInterceptor(it) }
        client.addInterceptor(UrlInterceptor())
        return Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(client.build())
            .addConverterFactory(MockResponseAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
