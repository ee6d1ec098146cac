package com.elvinex.carrier.ui.activities.more.partner_profile.domain

import com.elvinex.carrier.ui.activities.more.partner_profile.data.DriverProfileRepository
import com.evdezo.identity_module.enums.EnumAccountStates

/** Moves a fleet driver's account to the given state; a failed call throws. */
class UpdateAccountStateUseCase(private val repository: DriverProfileRepository) {
    suspend operator fun invoke(accountKey: String, state: EnumAccountStates) =
        repository.changeAccountState(accountKey, state.key)
}
