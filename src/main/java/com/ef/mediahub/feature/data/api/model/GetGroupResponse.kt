/*
 * Models one group entry returned by getGroups; coverImage may be null.
 */
package com.ef.mediahub.feature.data.api.model

data class GetGroupResponse(
    val groupType: String,
    val groupId: Int,
    val groupCode: String,
    val groupName: String,
    val coverImage: String?,
    val unpublished: Int
)
