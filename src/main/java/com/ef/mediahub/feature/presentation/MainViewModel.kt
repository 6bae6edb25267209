/*
 * A Hilt-injected view model that clears stored login state by delegating to the injected
 * AppKVCenter.
 */
package com.ef.mediahub.feature.presentation

import androidx.lifecycle.ViewModel
import com.ef.mediahub.feature.data.AppKVCenter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    private val appKVCenter: AppKVCenter
) : ViewModel() {
    /**
     * First invalidates the auth token, then resets settings, both on the same AppKVCenter
     * instance.
     */
    fun invalidLoginData() {
        appKVCenter.run {
            invalidAuthToken()
            resetSettings()
        }
    }
}
