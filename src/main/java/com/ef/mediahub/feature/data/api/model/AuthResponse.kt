/*
 * Models the auth reply. SerializedName maps snake_case JSON keys such as jwt_token onto camelCase
 * properties.
 */
package com.ef.mediahub.feature.data.api.model

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    val scope: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("issued_at")
    val issuedAt: String,
    @SerializedName("jwt_token")
    val jwtToken: String
)
