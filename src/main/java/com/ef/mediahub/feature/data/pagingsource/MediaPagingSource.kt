package com.ef.mediahub.feature.data.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ef.mediahub.feature.data.api.NETWORK_PAGE_SIZE
import com.ef.mediahub.feature.data.api.model.GetMediaQuery
import com.ef.mediahub.feature.data.model.Media
import com.ef.mediahub.feature.data.model.toMedia
import com.ef.mediahub.feature.data.repository.MediaRepository

class MediaPagingSource(
    private val groupId: Int,
    private val activityType: String,
    private val mediaRepository: MediaRepository
) : PagingSource<Int, Media>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Media> {
        return try {
            // With no key, loading starts at page 1. Keys count pages of 10; the query's page counts
            // pages of the load size.
            val nextPage = params.key ?: 1
            val query = GetMediaQuery(activityType, page = (nextPage - 1) * NETWORK_PAGE_SIZE / params.loadSize + 1, size = params.loadSize)
            val response = mediaRepository.getMedias(groupId, query)
            val data = response.groupMediaBasicInfos.map { it.toMedia() }
            // An empty page ends paging; otherwise the key advances by loadSize / 10, e.g.
            // loadSize 30 on page 1 gives 4.
            val nextKey = if (data.isEmpty()) null else params.loadSize / NETWORK_PAGE_SIZE + nextPage

            LoadResult.Page(
                data = response.groupMediaBasicInfos.map { it.toMedia() },
                prevKey = if (nextPage == 1) null else nextPage - 1,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            // Failures become an error result for Paging to report rather than being thrown.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Media>): Int? {
        // The page nearest the anchor has key prevKey + 1; refresh from the first key of the
        // initial-load block that holds it, so the query's page at that size starts there.
        val perLoad = state.config.initialLoadSize / NETWORK_PAGE_SIZE
        return state.anchorPosition?.let { state.closestPageToPosition(it) }?.let { (it.prevKey ?: 0) / perLoad * perLoad + 1 }
    }
}
