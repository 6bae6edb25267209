/*
 * Wraps the two MediaApi calls so each runs on the IO dispatcher and passes the JWT stored in
 * AppKVCenter as a "Bearer" string. getMedias turns the query into a map before calling the API.
 * Neither method refreshes the token.
 */
package com.ef.mediahub.feature.data.repository

import com.ef.mediahub.feature.data.AppKVCenter
import com.ef.mediahub.feature.data.api.MediaApi
import com.ef.mediahub.feature.data.api.model.GetGroupResponse
import com.ef.mediahub.feature.data.api.model.GetMediaQuery
import com.ef.mediahub.feature.data.api.model.GetMediaResponse
import com.ef.mediahub.feature.data.api.model.toMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class MediaRepository @Inject constructor(private val mediaApi: MediaApi, private val appKVCenter: AppKVCenter) {
    /**
     * The token is read inside withContext at each call, so a newer stored token is used on the
     * next call.
     */
    suspend fun getGroups(paId: String): List<GetGroupResponse> = withContext(Dispatchers.IO) { mediaApi.getGroups(paId, "Bearer ${appKVCenter.jwtToken}") }

    suspend fun getMedias(groupId: Int, query: GetMediaQuery): GetMediaResponse =
        withContext(Dispatchers.IO) { mediaApi.getMedias(groupId, query.toMap(),"Bearer ${appKVCenter.jwtToken}") }
}
