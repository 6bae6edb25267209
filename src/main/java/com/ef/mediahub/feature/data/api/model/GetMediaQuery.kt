package com.ef.mediahub.feature.data.api.model

/**
 * toMap() turns every property into a query parameter, so adding a field adds a parameter.
 */
data class GetMediaQuery(
    val activityType: String,
    val isPublished: Boolean = true,
    val page: Int = 1,
    val size: Int = 30
)
