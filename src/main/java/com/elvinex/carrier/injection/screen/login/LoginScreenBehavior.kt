/*
 * Contract that each persona-specific login behavior implements to route the user after login.
 */
package com.elvinex.carrier.injection.screen.login

import com.elvinex.carrier.injection.screen.login.usecase.NavigateToNextScreenUseCase

interface LoginScreenBehavior {
    fun navigateToNextScreen(navigationArgs: NavigateToNextScreenUseCase.Args)
}
