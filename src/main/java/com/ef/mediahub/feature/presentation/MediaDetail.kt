package com.ef.mediahub.feature.presentation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

/**
 * The full-screen viewer, reached from Medias as "mediaDetail/<grid index>". Its route must not
 * begin with "medias", or the top bar would take it for Medias.
 */
object MediaDetail : Destination {
    override val route: String = "mediaDetail"
    val routeWithArgs: String = "$route/{index}"
    val arguments: List<NamedNavArgument> = listOf(
        navArgument("index") { type = NavType.IntType }
    )
}
