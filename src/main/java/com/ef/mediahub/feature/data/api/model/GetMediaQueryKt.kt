@file:JvmName("GetMediaQueryKt")

package com.ef.mediahub.feature.data.api.model

import kotlin.reflect.full.memberProperties

fun GetMediaQuery.toMap() : Map<String, String>  {
    // This needs kotlin-reflect at runtime. Values come from toString(), so isPublished becomes
    // "true" and page becomes "1".
    return GetMediaQuery::class.memberProperties.map {
        it.name to it.get(this).toString()
    }.toMap()
}
