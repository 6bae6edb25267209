/*
 * Declares the identity service's login call: a JSON POST with app id and secret headers. Calling
 * auth() with no argument sends AuthRequestBody's default fields.
 */
package com.ef.mediahub.feature.data.api

import com.ef.mediahub.feature.data.api.model.AuthRequestBody
import com.ef.mediahub.feature.data.api.model.AuthResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface IdentityApi {

    @Headers(
        "Content-Type: application/json",
        "X-App-Id: <APP_ID>",
        "X-App-Secret: <APP_SECRET>"
    )
    @POST("api/v2/auth")
    suspend fun auth(@Body req: AuthRequestBody = AuthRequestBody()): AuthResponse


}
