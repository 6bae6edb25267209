/*
 * Exposes the settings screen's state, read from AppKVCenter once when the view model is created.
 * Afterwards only the Wi-Fi flag changes, and only through setWifiOnly.
 */
package com.ef.mediahub.feature.presentation.settings

import androidx.lifecycle.ViewModel
import com.ef.mediahub.feature.data.AppKVCenter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val appKVCenter: AppKVCenter
) : ViewModel() {

    /**
     * account and version are read only here, so later changes to them in AppKVCenter do not
     * appear until a new view model is created.
     */
    private val _settingsState = MutableStateFlow(
        SettingsState(
            account = appKVCenter.account,
            version = appKVCenter.versionName,
            isWifiOnly = appKVCenter.isWifiOnly
        )
    )
    val settingsState: StateFlow<SettingsState> get() = _settingsState

    /**
     * Persists the value first and then pushes it, so the switch flips only once it is stored.
     */
    fun setWifiOnly(isWifiOnly: Boolean) {
        appKVCenter.isWifiOnly = isWifiOnly
        // Reads the value back from appKVCenter instead of reusing the argument, so the state
        // mirrors what the store returns.
        _settingsState.value = _settingsState.value.copy(isWifiOnly = appKVCenter.isWifiOnly)
    }
}
