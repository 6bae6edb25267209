/*
 * Keeps the JWT stored in AppKVCenter current. refreshToken calls IdentityApi.auth only when the
 * stored token is expired or unreadable, and then writes the returned token back.
 */
package com.ef.mediahub.feature.data.repository

import com.auth0.jwt.JWT
import com.ef.mediahub.feature.data.AppKVCenter
import com.ef.mediahub.feature.data.api.IdentityApi
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserRepository @Inject constructor(private val identityApi: IdentityApi, private val appKVCenter: AppKVCenter) {

    suspend fun refreshToken() {
        // When the token is still valid, no network request is made.
        if (isJwtExpired(appKVCenter.jwtToken)) {
            val response = identityApi.auth()
            appKVCenter.jwtToken = response.jwtToken
        }
    }

    // A token that cannot be decoded or has no expiry counts as expired.
    private fun isJwtExpired(token: String): Boolean {
        return try {
            val decodedJWT = JWT.decode(token)
            val expirationTime = decodedJWT.expiresAt
            // before is strict, so a token whose expiry equals the current device time still
            // counts as valid.
            expirationTime.before(Date())
        } catch (e: Exception) {
            true
        }
    }
}
