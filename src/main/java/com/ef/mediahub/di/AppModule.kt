/*
 * Provides one AppKVCenter, built with the application context, that is shared by every injection
 * within the singleton scope.
 */
package com.ef.mediahub.di

import android.content.Context
import com.ef.mediahub.feature.data.AppKVCenter
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object AppModule {

    @Singleton
    @Provides
    fun provideKVCenter(@ApplicationContext context: Context): AppKVCenter {
        return AppKVCenter(context)
    }
}
