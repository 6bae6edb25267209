/*
 * Loads groups for the stored user id, keeps those whose type equals groupType, and exposes the
 * list, a loading flag and an error message as state flows. A screen calls attachToLifecycle,
 * whose effect calls loadGroups. loadGroups refreshes the token, fetches the groups and then sets
 * loaded. Set groupType before attaching, because the filter reads it when the fetch runs.
 */
package com.ef.mediahub.feature.presentation.groups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ef.mediahub.feature.data.AppKVCenter
import com.ef.mediahub.feature.data.model.GroupInfo
import com.ef.mediahub.feature.data.model.toGroupInfo
import com.ef.mediahub.feature.data.repository.MediaRepository
import com.ef.mediahub.feature.data.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class GroupsViewModel @Inject constructor(
    private val mediaRepository: MediaRepository,
    private val userRepository: UserRepository,
    appKVCenter: AppKVCenter
) : ViewModel() {

    var groupType: String? = null
    private val userId = appKVCenter.userId
    private var loaded = false

    // Group list, loading flag and error message states
    private var _state = MutableStateFlow<List<GroupInfo>>(emptyList())
    private var _loading = MutableStateFlow(false)
    private var _msg = MutableStateFlow<String>("")
    val state: StateFlow<List<GroupInfo>> get() = _state
    val loading: StateFlow<Boolean> get() = _loading
    val msg: StateFlow<String> get() = _msg

    private fun loadGroups() {
        // Returns early once an earlier fetch has finished, whether it succeeded or failed.
        if (loaded) return
        _loading.value = true

        viewModelScope.launch {
            try {
                // If the token refresh fails, the fetch is skipped and the catch below records the
                // message.
                userRepository.refreshToken()
                val groups = mediaRepository.getGroups(
                    paId = userId
                ).map { it.toGroupInfo() }.filter {
                    it.groupType == groupType
                }
                _state.value = groups
            } catch (e: Exception) {
                _msg.value = e.message ?: "Get group data failed!"
                e.printStackTrace()
            } finally {
                // Set even after a failure, so later calls do not retry.
                loaded = true
                _loading.value = false
            }
        }
    }

    /**
     * The flow starts as an empty string, so this puts msg back in its no-message state.
     */
    fun cleanMessage() {
        _msg.value = ""
    }

    @Composable
    fun attachToLifecycle() {
        // With Unit as the key, the effect runs when this call enters composition, not on
        // recomposition.
        LaunchedEffect(Unit) {
            loadGroups()
        }
    }
}
