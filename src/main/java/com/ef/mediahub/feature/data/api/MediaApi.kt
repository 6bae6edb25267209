/*
 * Declares the media service's two reads: the groups for a progress advisor id, and one page of
 * media in a group. Callers pass the complete Authorization header value with each call.
 */
package com.ef.mediahub.feature.data.api

import com.ef.mediahub.feature.data.api.model.GetGroupResponse
import com.ef.mediahub.feature.data.api.model.GetMediaResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface MediaApi {

    @GET("api/v2/media/progress-advisors/{paId}")
    suspend fun getGroups(
        @Path("paId") paId: String,
        @Header("Authorization") authorization: String
    ): List<GetGroupResponse>

    /**
     * Each entry of query becomes a URL query parameter, for example the map produced by
     * GetMediaQuery.toMap().
     */
    @GET("api/v2/media/groups/{groupId}")
    suspend fun getMedias(@Path("groupId") groupId: Int,
                          @QueryMap query: Map<String, String>,
                          @Header("Authorization") authorization: String): GetMediaResponse
}
