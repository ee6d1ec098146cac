/*
 * Login behavior for partners that hands navigation to a use case bound to partner arguments.
 */
package com.elvinex.carrier.injection.screen.login

import com.elvinex.carrier.injection.screen.login.usecase.NavigateToNextScreenUseCase

class PartnerLoginScreenBehavior(
    private val navigationUseCase: NavigateToNextScreenUseCase<
            NavigateToNextScreenUseCase.Args.PartnerArgs
            >
) : LoginScreenBehavior {
    override fun navigateToNextScreen(navigationArgs: NavigateToNextScreenUseCase.Args) {
        // The cast throws ClassCastException if CarrierArgs arrive instead.
        navigationUseCase.navigate(
            arguments = navigationArgs as NavigateToNextScreenUseCase.Args.PartnerArgs
        )
    }
}
