/*
 * Retrofit interface with one suspending POST to driver/GetDriverDetailedProfile; it sends the map
 * as the body and decodes a list of profiles.
 */
package com.evdezo.identity_module.driver_detailed_profile.repository.remote

import com.evdezo.identity_module.driver_detailed_profile.DriverDetailedProfile
import retrofit2.http.Body
import retrofit2.http.POST

interface DriverDetailedProfileRemoteDataSource {
    /**
     * JvmSuppressWildcards keeps List<String> from becoming a wildcard type in the Java signature
     * that Retrofit inspects.
     */
    @POST("driver/GetDriverDetailedProfile")
    suspend fun getDriverDetailedProfile(@Body body: Map<String, @JvmSuppressWildcards List<String>>): List<DriverDetailedProfile>
}
