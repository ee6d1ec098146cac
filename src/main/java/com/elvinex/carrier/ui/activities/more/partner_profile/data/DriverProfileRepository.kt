/*
 * Abstraction for changing an account's state by key and integer code.
 */
package com.elvinex.carrier.ui.activities.more.partner_profile.data

interface DriverProfileRepository {
    suspend fun changeAccountState(
        accountKey: String,
        accountState: Int
    )
}
