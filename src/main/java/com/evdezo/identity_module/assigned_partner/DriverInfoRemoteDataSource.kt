/*
 * A Retrofit service that posts the request body and parses the answer as a list of deduction
 * types.
 */
package com.evdezo.identity_module.assigned_partner

import retrofit2.http.Body
import retrofit2.http.POST

interface DriverInfoRemoteDataSource {
    @POST("partner/GetAccountDeductionType")
    suspend fun getAccountDeductionType(@Body request: AccountDeductionTypeRequest): List<AccountDeductionTypeResponse>
}
