@file:JvmName("GroupInfoKt")

package com.ef.mediahub.feature.data.model

import com.ef.mediahub.feature.data.api.model.GetGroupResponse

/**
 * Copies the four fields one-to-one, with no check of groupType against GroupType.
 */
fun GetGroupResponse.toGroupInfo(): GroupInfo {
    return GroupInfo(
        groupId = this.groupId,
        groupName = this.groupName,
        groupCode = this.groupCode,
        groupType = this.groupType,
    )
}
