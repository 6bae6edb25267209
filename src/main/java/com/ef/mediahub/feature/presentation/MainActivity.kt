/*
 * Builds the app's whole Compose UI from one activity. A nav controller's current back stack entry
 * is matched against the known screens, and that screen decides the top bar title, the back or
 * logout button, and whether the bottom bar is shown. Gallery, Upload and Settings are tab
 * destinations reached through navigateSingleTopTo. Groups, Medias and MediaDetail are reached by
 * building routes with path arguments, and MediaDetail reuses the MediasViewModel of the entry
 * below it. Logout runs through a shared MutableState flag: the top bar sets it, LogoutDialog
 * shows while it is true, and logoutConfirm clears MainViewModel's login data and then calls
 * BaseActivity.logout.
 */
package com.ef.mediahub.feature.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.ef.mediahub.feature.presentation.gallery.GalleryScreen
import com.ef.mediahub.feature.presentation.groups.GroupsScreen
import com.ef.mediahub.feature.presentation.groups.GroupsViewModel
import com.ef.mediahub.feature.presentation.medias.MediaDetailScreen
import com.ef.mediahub.feature.presentation.medias.MediasScreen
import com.ef.mediahub.feature.presentation.medias.MediasViewModel
import com.ef.mediahub.feature.presentation.settings.SettingsScreen
import com.ef.mediahub.feature.presentation.settings.SettingsViewModel
import com.ef.mediahub.ui.BaseActivity
import com.ef.mediahub.ui.photopicker.PhotoPickerActivity
import com.ef.mediahub.ui.theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt entry point activity whose only work is in onCreate, which installs the themed Compose
 * tree.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {

                // on below line we are initializing nav controller.
                val navController = rememberNavController()

                // current back stack entry, used to find the screen
                // whose route prefix matches the shown destination.
                val backStackEntry = navController.currentBackStackEntryAsState()
                // A null destination (no entry yet) or a route that no screen matches falls
                // through to Gallery below.
                val currentDestination = backStackEntry.value?.destination
                // Each screen's route is used as a regex anchored at the start, so it matches any
                // destination route that begins with it. For example, a route "X/{id}" matches a
                // screen whose route is "X". The first match in allScreens order wins, and regex
                // metacharacters in a route are interpreted, not taken literally.
                val currentScreen = allScreens
                    .find { screen ->
                        currentDestination?.route?.let { Regex("^${screen.route}").containsMatchIn(it) } ?: false
                    }
                    ?: Gallery

                // Activity-scoped MainViewModel through the lazy viewModels delegate; it is only
                // read inside the logout callback.
                val viewModel: MainViewModel by viewModels()
                // Remembered flag shared by TopBarView, which sets it true, and LogoutDialog,
                // which sets it false on dismiss or confirm.
                val alertDialogLogout = remember { mutableStateOf(false) }
                if (alertDialogLogout.value) {
                    LogoutDialog(alertDialogLogout) {
                        viewModel.invalidLoginData()
                    }
                }

                // Remembered so the same host survives recomposition; the Groups and Medias error
                // callbacks both show snackbars through it.
                val snackbarHostState = remember { SnackbarHostState() }
                Scaffold(
                    topBar = {
                        TopBarView(
                            currentScreen = currentScreen,
                            showLogoutDialog = alertDialogLogout,
                            onClick = { navController.popBackStack() }
                        )
                    },
                    bottomBar = {
                        BottomNavigation(currentScreen = currentScreen) {
                            // Tab clicks go through navigateSingleTopTo, so reselecting a tab does
                            // not push a duplicate and switching tabs saves and restores each
                            // tab's stack.
                            navController.navigateSingleTopTo(it.route)
                        }
                    },
                    snackbarHost = { SnackbarHost(snackbarHostState) },
                    containerColor = MaterialTheme.colorScheme.background
                ) { innerPaddings ->

                    NavHost(
                        navController = navController,
                        modifier = Modifier.padding(innerPaddings),
                        startDestination = Gallery.route
                    ) {

                        // define page for each screen.
                        composable(route = Gallery.route) {
                            // The clicked group type's code is appended as a path segment,
                            // producing a route that fits Groups.routeWithArgs.
                            GalleryScreen(
                                onItemClick = { groupType ->
                                    navController.navigate("${Groups.route}/${groupType.code}")
                                }
                            )
                        }
                        composable(route = Upload.route) { UploadScreen() }
                        // hiltViewModel here is scoped to the Settings back stack entry; the
                        // screen receives its state and a reference to setWifiOnly.
                        composable(route = Settings.route) { hiltViewModel<SettingsViewModel>().let { SettingsScreen(it.settingsState, it::setWifiOnly) } }


                        // group screen
                        composable(route = Groups.routeWithArgs, arguments = Groups.arguments) {
                            // Null when the entry has no arguments or no such key; the value is
                            // passed on unchanged.
                            val groupTypeCode = it.arguments?.getString("groupTypeCode")
                            val groupViewModel = hiltViewModel<GroupsViewModel>()
                            // groupType is assigned before attachToLifecycle, and both statements
                            // run again on every recomposition of this entry.
                            groupViewModel.groupType = groupTypeCode
                            groupViewModel.attachToLifecycle()
                            GroupsScreen(
                                loadingState = groupViewModel.loading,
                                msgState = groupViewModel.msg,
                                groupsState = groupViewModel.state,
                                onItemClick = { groupId ->
                                    navController.navigate("${Medias.route}/$groupTypeCode/$groupId")
                                },
                                onError = { msg ->
                                    lifecycleScope.launch {
                                        // showSnackbar suspends until the snackbar closes. Either
                                        // result clears the view model's message, so the same
                                        // message is not shown again. The coroutine runs in the
                                        // activity's lifecycleScope, not the composition, so it
                                        // outlives leaving this screen.
                                        when (
                                            snackbarHostState
                                                .showSnackbar(msg, duration = SnackbarDuration.Short)
                                        ) {
                                            SnackbarResult.Dismissed, SnackbarResult.ActionPerformed -> groupViewModel.cleanMessage()
                                        }
                                    }
                                }
                            )
                        }

                        // medias
                        composable(route = Medias.routeWithArgs, arguments = Medias.arguments) {
                            val groupTypeCode = it.arguments?.getString("groupTypeCode")
                            // Bundle.getInt yields 0 for a missing key; the result is null only
                            // when arguments is null.
                            val groupId = it.arguments?.getInt("groupId")

                            val mediasViewModel = hiltViewModel<MediasViewModel>()
                            mediasViewModel.groupType = groupTypeCode
                            mediasViewModel.groupId = groupId
                            // As with Groups, both fields are set before attachToLifecycle and
                            // again on each recomposition.
                            mediasViewModel.attachToLifecycle()

                            // Clicking a grid item navigates with its index, which MediaDetail
                            // reads back as its "index" argument.
                            MediasScreen(
                                mediasFlow = mediasViewModel.mediasFlow,
                                onItemClick = { index ->
                                    navController.navigate("${MediaDetail.route}/$index")
                                },
                                onError = { msg ->
                                    lifecycleScope.launch {
                                        snackbarHostState.showSnackbar(
                                            msg,
                                            duration = SnackbarDuration.Short
                                        )
                                    }
                                }
                            )
                        }

                        // media detail
                        composable(
                            route = MediaDetail.routeWithArgs,
                            arguments = MediaDetail.arguments
                        ) {
                            // The grid index the medias screen navigated with. Bundle.getInt
                            // yields 0 for a missing key; the result is null only when arguments
                            // is null.
                            val index = it.arguments?.getInt("index")

                            // Keyed on this entry, so the entry below it is captured once and not
                            // re-read after later navigation changes the stack.
                            val previousBackStackEntry = remember(it) {
                                // Get previous entry.
                                navController.previousBackStackEntry
                            }
                            // Provide the previous backstack entry to hiltViewModel.
                            val sharedViewModel = hiltViewModel<MediasViewModel>(
                                checkNotNull(
                                    previousBackStackEntry
                                )
                            )
                            // The index from the route selects which item of the shared flow is
                            // shown first.
                            MediaDetailScreen(
                                currentIndex = index,
                                mediasFlow = sharedViewModel.mediasFlow
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Top bar composable that displays the title based upon the current screen
 * and actions if any
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarView(
    currentScreen: Destination,
    showLogoutDialog: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The title text is the current screen's route string itself.
    CenterAlignedTopAppBar(
        title = { Text(currentScreen.route) },
        modifier = modifier,
        navigationIcon = {
           if(currentScreen !is NavDestination) {
               IconButton(onClick = onClick) {
                   Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
               }
           }
        },
        actions = {
            if(currentScreen is NavDestination) {
                // Remembered per state object so the lambda keeps its identity across
                // recompositions; it only raises the flag that makes MainActivity show
                // LogoutDialog.
                IconButton(onClick = remember(showLogoutDialog) { { showLogoutDialog.value = true } }) {
                    Icon(Icons.AutoMirrored.Filled.ExitToApp, "Logout")
                }
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            titleContentColor = MaterialTheme.colorScheme.onSurfaceVariant
        ),
    )
}

@Composable
fun BottomNavigation(
    currentScreen: Destination,
    modifier: Modifier = Modifier,
    onTabSelected: (NavDestination) -> Unit
) {
    // Returning early hides the bar entirely on Groups, Medias and MediaDetail, leaving only the
    // back arrow for navigation.
    if (currentScreen !is NavDestination) return

    NavigationBar(modifier = modifier) {
        // Items come from navScreens; an item is selected when it equals the current screen, and
        // its route doubles as label and icon description.
        navScreens.forEach { screen ->
            NavigationBarItem(
                selected = currentScreen == screen,
                onClick = { onTabSelected(screen) },
                icon = { Icon(screen.icon, contentDescription = screen.route) },
                label = { Text(screen.route) }
            )
        }
    }
}

@Composable
fun LogoutDialog(showDialog: MutableState<Boolean>, onLogout: () -> Unit) {
    val context = LocalContext.current

    // Tapping outside or pressing back only lowers the flag; only the Yes button logs out.
    AlertDialog(
        onDismissRequest = { showDialog.value = false },
        confirmButton = {
            TextButton(onClick = { logoutConfirm(showDialog, onLogout, context) }) {
                Text("Yes")
            }
        },
        dismissButton = {
            TextButton(onClick = remember(showDialog) { { showDialog.value = false } }) {
                Text("No")
            }
        },
        text = {
            Text("Are you sure you want to logout?")
        }
    )
}

/**
 * Pops up to, but not including, the graph's start destination, saving the state of the popped
 * entries. launchSingleTop prevents a second copy of the target on top, and restoreState brings
 * back the target tab's saved stack. For example, going from Gallery to Groups and then tapping
 * Settings leaves Gallery and Settings on the stack, with the Groups entry saved.
 */
fun NavHostController.navigateSingleTopTo(route: String) =
    this.navigate(route) {
        popUpTo(
            this@navigateSingleTopTo.graph.findStartDestination().id
        ) {
            saveState = true
        }
        launchSingleTop = true
        restoreState = true
    }

@Composable
fun UploadScreen(modifier: Modifier = Modifier) {
    // Captured from composition because the click lambda runs outside it and needs a context to
    // start the activity.
    val context = LocalContext.current
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // A 240dp circular button that opens PhotoPickerActivity through an explicit Intent; no
        // result is read back.
        Button(
            onClick = {
                context.startActivity(
                    Intent(context, PhotoPickerActivity::class.java)
                )
            },
            shape = CircleShape,
            modifier = Modifier
                .size(240.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = "Upload",
                tint = MaterialTheme.colorScheme.onPrimary,
                modifier = Modifier
                    .size(40.dp)
            )
        }
    }
}

/**
 * Yes in LogoutDialog: closes the dialog, clears the login data through onLogout, then
 * BaseActivity.logout ends the server session, cleans the cache and returns to LoginActivity.
 */
fun logoutConfirm(showDialog: MutableState<Boolean>, onLogout: () -> Unit, context: Context) {
    // Lowers the flag before logging out, so the dialog closes regardless of what the following
    // calls do.
    showDialog.value = false
    onLogout()
    BaseActivity.logout(context)
}
