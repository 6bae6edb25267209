/*
 * Describes the filter and paging parameters of a media request and flattens them into query
 * strings.
 */
package com.ef.mediahub.feature.data.api.model

import kotlin.reflect.full.memberProperties

data class GetMediaQuery(
    val activityType: String,
    val isPublished: Boolean = true,
    val page: Int = 1,
    val size: Int = 30
)

/**
 * Reflection reads each declared property. For example, GetMediaQuery("video") yields
 * activityType=video, isPublished=true, page=1 and size=30.
 */
fun GetMediaQuery.toMap() : Map<String, String>  {
    return GetMediaQuery::class.memberProperties.map {
        it.name to it.get(this).toString()
    }.toMap()
}
