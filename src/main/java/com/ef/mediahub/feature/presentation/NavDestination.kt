/*
 * Extends Destination with an icon for screens shown with a graphic.
 */
package com.ef.mediahub.feature.presentation

import androidx.compose.ui.graphics.vector.ImageVector

interface NavDestination : Destination {
    val icon: ImageVector
}
