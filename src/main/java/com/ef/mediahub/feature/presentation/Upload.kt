/*
 * Upload is a singleton destination pairing the upload icon with the route string "Upload".
 */
package com.ef.mediahub.feature.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Upload
import androidx.compose.ui.graphics.vector.ImageVector

object Upload : NavDestination {
    override val icon: ImageVector = Icons.Filled.Upload
    override val route: String = "Upload"
}
