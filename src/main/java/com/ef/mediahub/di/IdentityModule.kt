/*
 * Supplies one IdentityApi per Dagger component. It builds a Retrofit instance on the identity
 * base URL with Gson conversion and Retrofit's default HTTP client, then creates the interface
 * implementation.
 */
package com.ef.mediahub.di

import com.ef.mediahub.feature.data.api.IdentityApi
import com.ef.mediahub.network.ServerUrl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object IdentityModule {

    @Singleton
    @Provides
    fun provideIdentityApi(): IdentityApi {
        val retrofit = Retrofit.Builder()
            .baseUrl(ServerUrl.of("https://identity-api.mediahub.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        // Retrofit generates the implementation at runtime from the annotations on IdentityApi.
        return retrofit.create(IdentityApi::class.java)
    }
}
