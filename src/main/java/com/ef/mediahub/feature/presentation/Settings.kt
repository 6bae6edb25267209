/*
 * Settings is a singleton destination pairing the settings icon with the route string "Settings".
 */
package com.ef.mediahub.feature.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

object Settings : NavDestination {
    override val icon: ImageVector = Icons.Filled.Settings
    override val route: String = "Settings"
}
