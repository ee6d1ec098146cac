/*
 * Sends partners past the terms screen to the partner main activity, opening on available
 * shipments with null as the second argument.
 */
package com.elvinex.carrier.injection.screen.terms

import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType

class PartnerTermAndConditionScreenBehavior : TermAndConditionScreenBehavior {

    override fun navigateToNextScreen(navigationHelper: NavigationHelper) {
        navigationHelper.goToPartnerMainActivity(EnumDisplayTransactionsType.AvailableShipment, null)
    }
}
