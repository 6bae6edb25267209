/*
 * Shows a paged media list as an adaptive grid of square thumbnails, marking videos with an icon.
 * The paging flow is collected into lazy items that feed one full-width header row, the media
 * cells, and one full-width footer row. The header reflects the initial (refresh) load state and
 * the footer reflects the next-page (append) state. Clicks report the cell's position, and load
 * failures are reported through a callback.
 */
package com.ef.mediahub.feature.presentation.medias

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VideoCall
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import com.ef.mediahub.feature.data.model.Media
import com.ef.mediahub.feature.data.model.isVideo
import com.ef.mediahub.feature.presentation.util.itemsIndexed
import kotlinx.coroutines.flow.StateFlow

@Composable
fun MediasScreen(
    mediasFlow: StateFlow<PagingData<Media>>,
    onItemClick: (Int) -> Unit,
    onError: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Collecting here ties the paging stream to this composition, so every load-state or item
    // change recomposes the grid.
    val items = mediasFlow.collectAsLazyPagingItems()

    // Adaptive columns fit as many as possible with each at least 128dp wide; for example, a
    // 400dp-wide screen gives 3 columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(128.dp),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 2.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Spanning maxLineSpan makes this status row take a whole grid row instead of one cell.
        item(
            span = {
                GridItemSpan(maxLineSpan)
            }
        ) {
            // The refresh state covers the first load or a reload, so errors and the spinner here
            // concern the whole list.
            when (items.loadState.refresh) {
                is LoadState.Error -> onError("Load data failed!")
                is LoadState.Loading -> {
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.surfaceVariant,
                        trackColor = MaterialTheme.colorScheme.secondary
                    )
                }

                is LoadState.NotLoading -> {
                    // The empty message is checked only once loading has finished, so it never
                    // shows while the first page is still loading.
                    if (items.itemCount == 0) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                "No Data",
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 24.sp,
                            )
                        }
                    }
                }
            }
        }

        // Keys come from each media's id, so ids must be unique within the list because lazy grids
        // reject duplicate keys.
        itemsIndexed(
            items = items,
            key = { _, it -> it.id }
        ) { i, _ ->
            val media = items[i]!!
            val cellModifier = Modifier.size(128.dp)
            // The click reports the grid position i, not the media id, so the caller must resolve
            // it against the same paged list.
            Box(
                modifier = cellModifier.clickable { onItemClick(i) },
                contentAlignment = Alignment.TopStart
            ) {
                // FillBounds stretches the thumbnail to the square cell, ignoring its aspect
                // ratio.
                AsyncImage(
                    model = media.thumbnailUrl,
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )

                // With TopStart alignment, the video marker sits over the thumbnail's top-left
                // corner.
                if (media.isVideo()) {
                    Icon(
                        Icons.Filled.VideoCall,
                        null,
                        modifier = Modifier.size(40.dp)
                    )
                }
            }
        }

        item(
            span = {
                GridItemSpan(maxLineSpan)
            }
        ) {
            // The append state covers loading of further pages, so this footer only shows progress
            // or an error at the end of the grid.
            when (items.loadState.append) {
                is LoadState.Error -> onError("Load data failed!")
                is LoadState.Loading -> {
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.surfaceVariant,
                        trackColor = MaterialTheme.colorScheme.secondary
                    )
                }

                is LoadState.NotLoading -> {}
            }
        }
    }
}
