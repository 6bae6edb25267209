/*
 * Shows a list of groups driven by three state flows, with one status row placed above the group
 * rows. The loading, message and list states are collected here and read inside a LazyListScope
 * lambda. That status row shows a progress bar, hands a message to the error callback, or shows an
 * empty-list placeholder. Each group row forwards its groupId to the click callback.
 */
package com.ef.mediahub.feature.presentation.groups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ef.mediahub.feature.data.model.GroupInfo
import kotlinx.coroutines.flow.StateFlow

/**
 * Recomposes when any of the three flows emits a new value, collecting them only while the
 * lifecycle is at least STARTED.
 */
@Composable
fun GroupsScreen(loadingState: StateFlow<Boolean>,
                 msgState: StateFlow<String>,
                 groupsState: StateFlow<List<GroupInfo>>,
                 onItemClick: (Int?) -> Unit,
                 onError: (String) -> Unit,
                 modifier: Modifier = Modifier) {
    val groupList by groupsState.collectAsStateWithLifecycle()
    val loading by loadingState.collectAsStateWithLifecycle()
    val msg by msgState.collectAsStateWithLifecycle()
    val content = fun LazyListScope.() {
        item {
            // Only the first true branch runs, so loading outranks a message and a message
            // outranks an empty list. For example, loading true with msg "x" shows just the
            // progress bar.
            when {
                loading -> {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.surfaceVariant,
                        trackColor = MaterialTheme.colorScheme.secondary)
                }
                msg.isNotBlank() -> {
                    // This runs during composition, so the callback fires again whenever this item
                    // recomposes while msg stays non-blank.
                    onError.invoke(msg)
                }
                groupList.isEmpty() -> {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = "No Data",
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 24.sp)
                    }
                }
            }
        }
        // Group rows sit outside the when, so they render even while loading or when a message is
        // shown.
        items(groupList) {
            GroupItem(
                it,
                Modifier
            ) {
                // The callback accepts Int?, so a null groupId is passed through unchanged.
                onItemClick.invoke(it.groupId)
            }
        }
    }
    // The caller's modifier is kept and extended with fillMaxSize.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        content = content
    )
}
