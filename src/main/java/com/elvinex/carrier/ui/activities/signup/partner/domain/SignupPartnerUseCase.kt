/*
 * Contract for registering a partner: yields the user, or null with an error code.
 */
package com.elvinex.carrier.ui.activities.signup.partner.domain

import com.evdezo.identity_module.model.User

interface SignupPartnerUseCase {
    suspend fun register(name: String,mobile:String, password:String,company:String): Pair<User?, Int?>
}
