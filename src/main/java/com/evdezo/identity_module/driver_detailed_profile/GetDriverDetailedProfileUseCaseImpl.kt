/*
 * Lets callers invoke the use case like a function; it passes the driver keys straight to the
 * repository and returns its profiles unchanged.
 */
package com.evdezo.identity_module.driver_detailed_profile

import com.evdezo.identity_module.driver_detailed_profile.repository.GetDriverDetailedProfileRepository

class GetDriverDetailedProfileUseCaseImpl(private val repository: GetDriverDetailedProfileRepository) {
    suspend operator fun invoke(driverKeys: List<String>): List<DriverDetailedProfile> =
        repository.getDriverDetailedProfiles(driverKeys)
}
