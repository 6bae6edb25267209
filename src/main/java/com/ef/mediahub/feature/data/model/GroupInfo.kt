package com.ef.mediahub.feature.data.model

/**
 * groupType is a plain String, not GroupType, so values outside the four enum codes are kept.
 */
data class GroupInfo(
    val groupId: Int,
    val groupName: String,
    val groupCode: String,
    val groupType: String,
)
