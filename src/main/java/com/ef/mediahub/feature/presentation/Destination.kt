/*
 * Declares the route contract and two lists: the three screens that also carry an icon, and all
 * six screens.
 */
package com.ef.mediahub.feature.presentation

interface Destination {
    val route: String
}

val navScreens: List<NavDestination> = listOf(
    Gallery,
    Upload,
    Settings
)

val allScreens: List<Destination> = listOf(
    Gallery,
    Upload,
    Settings,
    Groups,
    Medias,
    MediaDetail
)
