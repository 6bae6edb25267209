/*
 * Holds a group's identity fields and builds them from a GetGroupResponse.
 */
package com.ef.mediahub.feature.data.model

import com.ef.mediahub.feature.data.api.model.GetGroupResponse

data class GroupInfo(
    val groupId: Int,
    val groupName: String,
    val groupCode: String,
    val groupType: String,
)

/**
 * Copies the four fields one to one, so groupType stays a raw string, not a GroupType value.
 */
fun GetGroupResponse.toGroupInfo(): GroupInfo {
    return GroupInfo(
        groupId = this.groupId,
        groupName = this.groupName,
        groupCode = this.groupCode,
        groupType = this.groupType,
    )
}
