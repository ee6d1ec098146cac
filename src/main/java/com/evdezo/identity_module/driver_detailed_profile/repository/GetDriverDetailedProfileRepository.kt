/*
 * Contract for fetching detailed profiles for a batch of driver keys, suspending until they
 * arrive.
 */
package com.evdezo.identity_module.driver_detailed_profile.repository

import com.evdezo.identity_module.driver_detailed_profile.DriverDetailedProfile

interface GetDriverDetailedProfileRepository {
    suspend fun getDriverDetailedProfiles(driverKeys: List<String>): List<DriverDetailedProfile>
}
