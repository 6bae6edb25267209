/*
 * Exposes stored user values and settings as properties that read or write Storage on every
 * access. Nothing is cached here, so each read returns whatever Storage holds at that moment. It
 * also reads the installed app's version name and passes token invalidation and settings reset on
 * to Storage.
 */
package com.ef.mediahub.feature.data

import android.content.Context
import com.ef.mediahub.storage.Storage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The ApplicationContext qualifier means Storage calls receive the application context rather than
 * an Activity.
 */
class AppKVCenter @Inject constructor(@ApplicationContext private val context: Context) {

    val userId: String
        get() = Storage.getUserId(context)

    val account: String
        get() = Storage.getAccount(context)

    var isWifiOnly: Boolean
        get() = Storage.isWifiOnly(context)
        set(value) {
            Storage.setWifiOnly(context, value)
        }

    //   获取应用的显示本版
    val versionName: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!

    //获取 JJWTtoken token
    @get:JvmName("getJWTToken")
    @set:JvmName("setJWTToken")
    var jwtToken: String
        get() = Storage.getJWTToken(context)
        set(value) {
            Storage.saveJWTToken(context, value)
        }

    fun invalidAuthToken() {
        Storage.invalidAuthToken(context)
    }

    fun resetSettings() {
        Storage.resetSettings(context)
    }
}
