/*
 * Holds a paged media list for one group and exposes it to Compose as a StateFlow. A screen calls
 * attachToLifecycle, whose effect builds a Pager once and copies each emitted PagingData into the
 * state flow. Set groupId and groupType before that, since the paging source factory reads them
 * with !!.
 */
package com.ef.mediahub.feature.presentation.medias

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.ef.mediahub.feature.data.api.NETWORK_PAGE_SIZE
import com.ef.mediahub.feature.data.model.Media
import com.ef.mediahub.feature.data.pagingsource.MediaPagingSource
import com.ef.mediahub.feature.data.repository.MediaRepository
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MediasViewModel @Inject constructor(
    private val mediaRepository: MediaRepository,
) : ViewModel() {
    /**
     * Read each time a new paging source is created, such as on refresh.
     */
    var groupId: Int? = null
    var groupType: String? = null

    private var loaded = false
    /**
     * Starts empty so collectors have a value before the first page arrives.
     */
    private val _mediasFlow = MutableStateFlow(PagingData.empty<Media>())
    val mediasFlow: StateFlow<PagingData<Media>> = _mediasFlow

    @Composable
    fun attachToLifecycle() {
        // The Unit key runs this once per entry into composition; loaded stops any later entry
        // from building a second Pager.
        LaunchedEffect(Unit) {
            loadMedias()
        }
    }

    private fun loadMedias() {
        if (loaded) return
        try {
            // cachedIn keeps loaded pages in viewModelScope, so collecting again reuses them
            // instead of refetching.
            val pager = Pager(
                config = PagingConfig(pageSize = NETWORK_PAGE_SIZE),
                pagingSourceFactory = { MediaPagingSource(groupId!!, groupType!!, mediaRepository) }
            ).flow.cachedIn(viewModelScope)

            viewModelScope.launch {
                pager.collect { pagingData ->
                    _mediasFlow.value = pagingData
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Set in finally, so a failed setup is not retried either.
            loaded = true
        }
    }
}
