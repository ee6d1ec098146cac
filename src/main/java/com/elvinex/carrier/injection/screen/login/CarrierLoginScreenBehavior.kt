/*
 * Login behavior for carriers that hands navigation to a use case bound to carrier arguments.
 */
package com.elvinex.carrier.injection.screen.login

import com.elvinex.carrier.injection.screen.login.usecase.NavigateToNextScreenUseCase

class CarrierLoginScreenBehavior(
    private val navigationUseCase: NavigateToNextScreenUseCase<
            NavigateToNextScreenUseCase.Args.CarrierArgs,
            >
) : LoginScreenBehavior {
    override fun navigateToNextScreen(
        navigationArgs: NavigateToNextScreenUseCase.Args
    ) {
        // The cast throws ClassCastException for any other Args subtype, such as PartnerArgs.
        navigationUseCase.navigate(
            arguments = navigationArgs as NavigateToNextScreenUseCase.Args.CarrierArgs
        )
    }
}
