/*
 * Supplies one MediaApi per Dagger component. It uses a Retrofit instance on the media base URL
 * with Gson conversion. Its OkHttp client logs every call, while keeping the authorization value
 * out of the output.
 */
package com.ef.mediahub.di

import com.ef.mediahub.feature.data.api.MediaApi
import com.ef.mediahub.network.ServerUrl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object MediaModule {

    /**
     * Level.BODY logs request and response lines, headers and full bodies. Redaction masks only
     * the Authorization header, so any token sent in a body would still appear in the logs.
     */
    private  fun provideLoggingClient() : OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        // keep the bearer token out of the logs
        logging.redactHeader("Authorization")
        return OkHttpClient.Builder()
            .addInterceptor(logging)
            .build()
    }

    private  fun provideSimpleClient() : OkHttpClient {
        return OkHttpClient.Builder()
            .build()
    }

    @Singleton
    @Provides
    fun provideMediaApi(): MediaApi {
        // Relative paths in MediaApi, such as api/v2/media/..., resolve under the efp-media/
        // segment because that base ends with a slash.
        val retrofit = Retrofit.Builder()
            .baseUrl(ServerUrl.of("https://api.mediahub.example/efp-media/"))
            .client(provideLoggingClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return retrofit.create(MediaApi::class.java)
    }
}
