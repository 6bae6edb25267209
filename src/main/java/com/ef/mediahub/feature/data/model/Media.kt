package com.ef.mediahub.feature.data.model

/**
 * url may hold an image or a video; isVideo() tells them apart.
 */
data class Media(
    val id: Int,
    val url: String,
    val thumbnailUrl: String,
)
