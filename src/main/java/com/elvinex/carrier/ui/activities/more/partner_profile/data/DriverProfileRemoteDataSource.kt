/*
 * Retrofit API posting the request body to driver/changeDriverState; the suspend call returns
 * nothing on success.
 */
package com.elvinex.carrier.ui.activities.more.partner_profile.data

import retrofit2.http.Body
import retrofit2.http.POST

interface DriverProfileRemoteDataSource {

    @POST("driver/changeDriverState")
    suspend fun changeAccountState(
        @Body body: ChangeAccountStateRequestBody
    )

}
