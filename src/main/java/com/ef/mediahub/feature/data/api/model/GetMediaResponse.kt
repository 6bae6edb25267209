/*
 * Pairs a media total count with per-item basic info records.
 */
package com.ef.mediahub.feature.data.api.model

data class GetMediaResponse(
    val totalMediaCount: Int,
    val groupMediaBasicInfos: List<GroupMediaBasicInfo>
)
