/*
 * Terms-screen behavior for guests; its navigateToNextScreen always throws IllegalStateException
 * and never navigates.
 */
package com.elvinex.carrier.injection.screen.terms

import com.elvinex.carrier.utilities.helper.NavigationHelper

class GuestTermAndConditionScreenBehavior : TermAndConditionScreenBehavior {
    override fun navigateToNextScreen(navigationHelper: NavigationHelper): Nothing {
        throw IllegalStateException()
    }
}
