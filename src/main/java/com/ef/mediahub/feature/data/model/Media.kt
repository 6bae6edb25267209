/*
 * Maps media basic info to an id and two URLs, and tells videos apart by URL extension.
 */
package com.ef.mediahub.feature.data.model

import com.ef.mediahub.feature.data.api.model.GroupMediaBasicInfo

data class Media(
    val id: Int,
    val url: String,
    val thumbnailUrl: String,
)

fun GroupMediaBasicInfo.toMedia(): Media {
    return Media(
        id = this.mediaId,
        url = this.imageUrl,
        thumbnailUrl = this.thumbnailUrl,
    )
}

// Decides by the file extension at the end of the URL.
fun Media.isVideo(): Boolean {
    val videoExtensions = listOf("mp4", "mov", "m4v", "avi", "mkv", "flv", "wmv")
    // Takes the text after the last dot, so "clip.MP4" gives "mp4"; a URL with no dot is compared
    // whole.
    val extension = this.url.split(".").last().lowercase()

    return videoExtensions.contains(extension)
}
