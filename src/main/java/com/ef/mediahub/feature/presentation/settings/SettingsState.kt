/*
 * An immutable snapshot that the screen reads; any change means emitting a new copy.
 */
package com.ef.mediahub.feature.presentation.settings

data class SettingsState(
    val account: String,
    val version: String,
    val isWifiOnly: Boolean
)
