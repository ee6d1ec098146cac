/*
 * Sends carriers past the terms screen straight to the main activity's home view.
 */
package com.elvinex.carrier.injection.screen.terms

import com.elvinex.carrier.utilities.helper.NavigationHelper

class CarrierTermAndConditionScreenBehavior : TermAndConditionScreenBehavior {

    override fun navigateToNextScreen(navigationHelper: NavigationHelper) {
        navigationHelper.goToMainActivityAtHome()
    }
}
