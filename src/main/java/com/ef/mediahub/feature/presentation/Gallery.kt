/*
 * Gallery is a singleton destination pairing the photo-library icon with the route string
 * "Gallery".
 */
package com.ef.mediahub.feature.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.ui.graphics.vector.ImageVector

object Gallery : NavDestination {
    override val icon: ImageVector = Icons.Filled.PhotoLibrary
    override val route: String = "Gallery"
}
