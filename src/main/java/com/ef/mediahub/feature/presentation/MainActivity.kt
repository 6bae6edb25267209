package com.ef.mediahub.feature.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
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
import com.ef.mediahub.ui.theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {

                // on below line we are initializing nav controller.
                val navController = rememberNavController()

                // current back stack entry, used to find the screen
                // whose route prefix matches the shown destination.
                val backStackEntry = navController.currentBackStackEntryAsState()
                val currentDestination = backStackEntry.value?.destination
                // The first screen in allScreens whose route is a prefix of the current route
                // wins, so "groups/{groupTypeCode}" still maps to Groups. With no destination yet
                // or no match, Gallery is used.
                val currentScreen = allScreens
                    .find { screen ->
                        currentDestination?.route?.let { Regex("^${screen.route}").containsMatchIn(it) } ?: false
                    }
                    ?: Gallery

                val viewModel: MainViewModel by viewModels()
                val alertDialogLogout = remember { mutableStateOf(false) }
                // The dialog stays shown while this flag is true; its confirm action clears the
                // login data.
                if (alertDialogLogout.value) {
                    LogoutDialog(alertDialogLogout) {
                        viewModel.invalidLoginData()
                    }
                }

                // Remembered so queued snackbars survive recomposition.
                val snackbarHostState = remember { SnackbarHostState() }
                Scaffold(
                    topBar = {
                        TopBarView(
                            screen = currentScreen,
                            showLogoutDialog = alertDialogLogout,
                            navUp = { navController.popBackStack() }
                        )
                    },
                    bottomBar = {
                        BottomNavigation(screen = currentScreen) {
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
                            // Builds "groups/<code>" to match Groups.routeWithArgs.
                            GalleryScreen(
                                navigateToGroups = { groupType ->
                                    navController.navigate("${Groups.route}/${groupType.code}")
                                }
                            )
                        }
                        composable(route = Upload.route) { UploadScreen() }
                        composable(route = Settings.route) { SettingsScreen() }


                        // group screen
                        composable(route = Groups.routeWithArgs, arguments = Groups.arguments) {
                            // Null only when the arguments bundle is absent, and it is passed on
                            // as is.
                            val groupTypeCode = it.arguments?.getString("groupTypeCode")
                            val groupViewModel = hiltViewModel<GroupsViewModel>()
                            // The group type is assigned before attachToLifecycle, so it is in
                            // place when that call runs; both run again on every recomposition.
                            groupViewModel.groupType = groupTypeCode
                            groupViewModel.attachToLifecycle()
                            GroupsScreen(
                                loading = groupViewModel.loading,
                                msgFlow = groupViewModel.msg,
                                data = groupViewModel.state,
                                navigateToMedias = { groupId ->
                                    navController.navigate("${Medias.route}/$groupTypeCode/$groupId")
                                },
                                showSnackbar = { msg ->
                                    lifecycleScope.launch {
                                        // showSnackbar suspends until the snackbar closes, and
                                        // lifecycleScope belongs to the activity, so this
                                        // coroutine can outlive the destination.
                                        when (
                                            snackbarHostState
                                                .showSnackbar(msg, duration = SnackbarDuration.Short)
                                        ) {
                                            // Both results are handled, so the message is cleared
                                            // however the snackbar closes.
                                            SnackbarResult.Dismissed, SnackbarResult.ActionPerformed -> groupViewModel.cleanMessage()
                                        }
                                    }
                                }
                            )
                        }

                        // medias
                        composable(route = Medias.routeWithArgs, arguments = Medias.arguments) {
                            val groupTypeCode = it.arguments?.getString("groupTypeCode")
                            // Null only when arguments is null; a missing key gives 0 rather than
                            // null.
                            val groupId = it.arguments?.getInt("groupId")

                            val mediasViewModel = hiltViewModel<MediasViewModel>()
                            // Both values are assigned before attachToLifecycle, so they are in
                            // place when it runs.
                            mediasViewModel.groupType = groupTypeCode
                            mediasViewModel.groupId = groupId
                            mediasViewModel.attachToLifecycle()

                            MediasScreen(
                                data = mediasViewModel.mediasFlow,
                                navigateToMediaDetails = { mediaId ->
                                    navController.navigate("${MediaDetail.route}/$mediaId")
                                },
                                showMessage = { msg ->
                                    lifecycleScope.launch {
                                        // Unlike the groups screen, nothing is cleared when this
                                        // snackbar closes.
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
                            // The argument key is "index", though the value navigated here is a
                            // media id. Bundle.getInt yields 0 for a missing key; the result is
                            // null only when arguments is null.
                            val mediaId = it.arguments?.getInt("index")

                            // Remembered per entry so recompositions keep the same previous entry.
                            // Scoping hiltViewModel to it returns the MediasViewModel of the
                            // medias screen below, so the detail reads the same mediasFlow;
                            // checkNotNull throws IllegalStateException if this is the first entry
                            // on the stack.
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
                            MediaDetailScreen(
                                mediaId = mediaId,
                                data = sharedViewModel.mediasFlow
                            )
                        }
                    }
                }
            }
        }
    }
}
