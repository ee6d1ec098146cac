/*
 * Generic navigation contract whose type parameter binds each use case to one Args subtype.
 */
package com.elvinex.carrier.injection.screen.login.usecase

import com.elvinex.carrier.utilities.helper.NavigationHelper

interface NavigateToNextScreenUseCase<Arguments : NavigateToNextScreenUseCase.Args> {
    fun navigate(arguments: Arguments)
    /**
     * Args is sealed, so it has only these two subtypes, and each carries the helper that performs
     * navigation.
     */
    sealed class Args {
        abstract val navigationHelper: NavigationHelper

        data class CarrierArgs(
            override val navigationHelper: NavigationHelper,
            val hasInProgressTransaction: Boolean
        ) : Args()

        data class PartnerArgs(
            override val navigationHelper: NavigationHelper
        ) : Args()
    }
}
