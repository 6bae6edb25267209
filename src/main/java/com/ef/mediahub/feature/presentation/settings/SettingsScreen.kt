/*
 * Draws a settings screen from a StateFlow of SettingsState: a switch row bound to isWifiOnly,
 * then three name/value text blocks built with SettingText. The screen keeps no state of its own.
 * Toggles go out through onCheckedChange, and the switch moves only after the caller pushes a new
 * SettingsState into the flow.
 */
package com.ef.mediahub.feature.presentation.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ef.mediahub.R
import kotlinx.coroutines.flow.StateFlow

@Composable
fun SettingsScreen(
    settingsState: StateFlow<SettingsState>,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {

    // Collects only while the lifecycle is at least STARTED, so the UI stops receiving updates in
    // the background, and each new emission recomposes this body.
    val state by settingsState.collectAsStateWithLifecycle()

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 26.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.pref_wifi_only_title),
                    fontSize = 20.sp
                )
                // The subtitle reads the same flag as the switch: true picks the turn-on string
                // and false the turn-off one, so the two always agree.
                Text(
                    text = stringResource(
                        if (state.isWifiOnly) R.string.pref_wifi_only_turn_on
                        else R.string.pref_wifi_only_turn_off
                    ),
                    fontSize = 14.sp
                )
            }
            // Checked comes only from state, so a tap that the caller never writes back into
            // settingsState leaves the switch where it was.
            Switch(
                checked = state.isWifiOnly,
                onCheckedChange = onCheckedChange
            )
        }

        SettingText(
            name = stringResource(R.string.pref_account_title),
            value = state.account
        )

        SettingText(
            name = stringResource(R.string.pref_version_title),
            value = state.version
        )

        // Unlike the rows above, both texts here come from string resources, so this row does not
        // change with state.
        SettingText(
            name = stringResource(R.string.pref_version_legal),
            value = stringResource(R.string.app_copyright_email_link)
        )
    }
}

/**
 * Shared layout for one entry, a 20sp name above a 14sp value, with the same 26dp/8dp padding as
 * the switch row so all entries line up.
 */
@Composable
fun SettingText(name: String, value: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 26.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = name,
            fontSize = 20.sp
        )
        Text(
            text = value,
            fontSize = 14.sp
        )
    }
}
