/*
 * Holds the JSON fields posted to the auth endpoint. Every field has a default, so
 * AuthRequestBody() builds a complete request.
 */
package com.ef.mediahub.feature.data.api.model

data class AuthRequestBody(
    val username: String = "demo",
    val password: String = "demo",
    val issuer: String = "https://issuer.mediahub.example/",
    val audience: String = "https://login.salesforce.com",
    val id: String = "",
    val firstname: String? = null,
    val lastname: String? = null,
    val salesforceAuth: Boolean = false

)
