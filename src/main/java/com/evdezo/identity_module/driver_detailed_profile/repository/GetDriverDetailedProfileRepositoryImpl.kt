/*
 * Wraps the driver keys in a body map under the key "Drivers" and returns the profiles the remote
 * data source sends back.
 */
package com.evdezo.identity_module.driver_detailed_profile.repository

import com.evdezo.identity_module.driver_detailed_profile.DriverDetailedProfile
import com.evdezo.identity_module.driver_detailed_profile.repository.remote.DriverDetailedProfileRemoteDataSource

class GetDriverDetailedProfileRepositoryImpl(private val remoteDataSource: DriverDetailedProfileRemoteDataSource) :
    GetDriverDetailedProfileRepository {
    /**
     * For example, ["a", "b"] is sent as {"Drivers": ["a", "b"]}.
     */
    override suspend fun getDriverDetailedProfiles(driverKeys: List<String>): List<DriverDetailedProfile> =
        remoteDataSource.getDriverDetailedProfile(mapOf("Drivers" to driverKeys))
}
