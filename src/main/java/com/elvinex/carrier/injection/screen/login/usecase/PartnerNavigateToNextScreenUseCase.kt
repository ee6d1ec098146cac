/*
 * Sends partners to their main screen after login, using only the helper from the arguments.
 */
package com.elvinex.carrier.injection.screen.login.usecase

import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType

class PartnerNavigateToNextScreenUseCase : NavigateToNextScreenUseCase<
        NavigateToNextScreenUseCase.Args.PartnerArgs
        > {
    override fun navigate(arguments: NavigateToNextScreenUseCase.Args.PartnerArgs) {
        // Opens the available-shipments listing and passes null as the second argument.
        arguments.navigationHelper.goToPartnerMainActivity(
            EnumDisplayTransactionsType.AvailableShipment, null
        )
    }
}
