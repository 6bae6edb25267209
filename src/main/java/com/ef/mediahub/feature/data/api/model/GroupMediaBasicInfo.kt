/*
 * Basic info for one media item in a group; toMedia keeps only mediaId, imageUrl and thumbnailUrl.
 */
package com.ef.mediahub.feature.data.api.model

data class GroupMediaBasicInfo(
    val groupId: Int,
    val groupCode: String,
    val mediaId: Int,
    val mediaStatus: String,
    val isPublished: Boolean,
    val isDeleted: Boolean,
    val date: String,
    val hasTags: Boolean,
    val imageUrl: String,
    val thumbnailUrl: String,
)
