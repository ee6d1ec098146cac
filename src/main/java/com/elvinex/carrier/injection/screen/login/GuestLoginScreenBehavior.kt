/*
 * Login behavior for the guest persona, where every navigation request throws.
 */
package com.elvinex.carrier.injection.screen.login

import com.elvinex.carrier.injection.screen.login.usecase.NavigateToNextScreenUseCase

class GuestLoginScreenBehavior : LoginScreenBehavior {
    // Navigation is not supported for guest users.
    override fun navigateToNextScreen(
        navigationArgs: NavigateToNextScreenUseCase.Args
    ): Nothing {
        // The Nothing return type lets callers treat this call as never returning.
        throw IllegalAccessException()
    }
}
