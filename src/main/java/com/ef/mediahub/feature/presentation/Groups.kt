package com.ef.mediahub.feature.presentation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

/**
 * A group type's groups, reached from Gallery as "groups/<group type code>".
 */
object Groups : Destination {
    override val route: String = "groups"
    val routeWithArgs: String = "$route/{groupTypeCode}"
    val arguments: List<NamedNavArgument> = listOf(
        navArgument("groupTypeCode") { type = NavType.StringType }
    )
}
