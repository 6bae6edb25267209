/*
 * Shows a swipeable, full-screen gallery of paged media that opens at a given index.
 * MediaDetailScreen turns the paging flow into lazy items, and their count sets the size of a
 * horizontal pager. Each page shows either a looping video or an image on a black background.
 * VideoView keeps one ExoPlayer for as long as it stays composed, hands that player to a
 * PlayerView through AndroidView, and releases it on dispose.
 */
package com.ef.mediahub.feature.presentation.medias

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import androidx.media3.ui.PlayerView
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import com.ef.mediahub.feature.data.model.Media
import com.ef.mediahub.feature.data.model.isVideo
import kotlinx.coroutines.flow.StateFlow

@Composable
fun MediaDetailScreen(
    currentIndex: Int?,
    mediasFlow: StateFlow<PagingData<Media>>,
    modifier: Modifier = Modifier,
) {
    // Each read of medias[page] below also tells Paging which index is on screen, so swiping
    // toward the end loads more items and increases itemCount.
    val medias = mediasFlow.collectAsLazyPagingItems()
    // A null currentIndex opens the first page; pageCount is a lambda so the pager follows
    // itemCount as more items arrive.
    val pagerState = rememberPagerState(
        initialPage = currentIndex ?: 0,
        pageCount = { medias.itemCount },
    )
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxSize()
    ) { page ->
        medias[page]?.let {
            // A null item, meaning a placeholder that has not loaded yet, skips the let block and
            // leaves the page blank until the item arrives.
            if (it.isVideo()) {
                VideoView(it.url)
            } else {
                Box(
                    modifier = Modifier.fillMaxSize().background(Color.Black),
                    contentAlignment = Alignment.TopStart
                ) {
                    AsyncImage(
                        model = it.url,
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }
}

@Composable
fun VideoView(url: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The remember key is only the context, so the player and its media item are built once per
    // composition; the url is read only at that moment.
    val player = remember(context) {
        ExoPlayer.Builder(context)
            .build().apply {
                videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                repeatMode = Player.REPEAT_MODE_ONE
                val mediaItem = MediaItem.fromUri(url)
                setMediaItem(mediaItem)
                // prepare starts buffering, but playWhenReady keeps its default, so playback
                // starts from the on-screen controller.
                prepare()
            }
    }
    Box(
        modifier = modifier.fillMaxSize().background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // Releases the player when this page leaves composition, for example when the pager disposes
        // an off-screen page; coming back builds a new one.
        DisposableEffect(Unit) {
            onDispose { player.release() }
        }
        // The factory runs once for each view, so the player is attached a single time.
        AndroidView(
            factory = {
                PlayerView(context).apply {
                    useController = true
                    resizeMode = RESIZE_MODE_FIT
                    this.player = player
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
            },
        )
    }
}
