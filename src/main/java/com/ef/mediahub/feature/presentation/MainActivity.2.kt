package com.ef.mediahub.feature.presentation

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.ef.mediahub.ui.photopicker.PhotoPickerActivity

/**
 * Top bar composable that displays the title based upon the current screen
 * and actions if any
 */
@Composable
fun TopBarView(
    currentScreen: Destination,
    showLogoutDialogDialog: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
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
                // Keyed on the state holder so the same click lambda is reused across
                // recompositions. It only raises the flag; the caller decides when to show the
                // dialog.
                IconButton(onClick = remember(showLogoutDialogDialog) { { showLogoutDialogDialog.value = true } }) {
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
    // Screens that are not a NavDestination get no bottom bar at all, so only tab screens can
    // switch tabs.
    if (currentScreen !is NavDestination) return

    NavigationBar(modifier = modifier) {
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
    // Read here because a composition local cannot be read inside the non-composable click lambda.
    val context = LocalContext.current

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
 * Popping to the graph's start destination with saveState, plus launchSingleTop and restoreState,
 * keeps one copy of each tab on the back stack: switching tabs neither piles up entries nor loses
 * a tab's saved state, and Back from any tab returns to the start destination.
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
    val context = LocalContext.current
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Button(
            onClick = {
                context.startActivity(
                    Intent(context, PhotoPickerActivity::class.java)
                )
            },
            shape = CircleShape,
            modifier = modifier
                .size(240.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = "Upload",
                tint = MaterialTheme.colorScheme.onPrimary,
                modifier = modifier
                    .size(40.dp)
            )
        }
    }
}
