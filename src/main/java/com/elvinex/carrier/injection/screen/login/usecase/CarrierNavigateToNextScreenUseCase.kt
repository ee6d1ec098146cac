/*
 * Chooses the carrier's landing screen after login.
 */
package com.elvinex.carrier.injection.screen.login.usecase

class CarrierNavigateToNextScreenUseCase(
    private val isIOCarrier: Boolean
) : NavigateToNextScreenUseCase<NavigateToNextScreenUseCase.Args.CarrierArgs> {
    override fun navigate(arguments: NavigateToNextScreenUseCase.Args.CarrierArgs) {
        val helper = arguments.navigationHelper
        when {
            // An IO carrier with no in-progress transaction opens at the marketplace. An IO
            // carrier in mid-transaction, or any non-IO carrier, lands on home.
            isIOCarrier && arguments.hasInProgressTransaction.not() ->
                helper.goToMainActivityAtMarketplace()

            else -> helper.goToMainActivityAtHome()
        }
    }
}
