package com.ef.mediahub.feature.presentation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

/**
 * A group's media grid, reached from Groups as "medias/<group type code>/<group id>".
 */
object Medias : Destination {
    override val route: String = "medias"
    val routeWithArgs: String = "$route/{groupTypeCode}/{groupId}"
    val arguments: List<NamedNavArgument> = listOf(
        navArgument("groupTypeCode") { type = NavType.StringType },
        navArgument("groupId") { type = NavType.IntType }
    )
}
