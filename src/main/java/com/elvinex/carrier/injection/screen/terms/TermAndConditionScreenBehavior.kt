/*
 * Contract for where each persona goes after the terms screen.
 */
package com.elvinex.carrier.injection.screen.terms

import com.elvinex.carrier.utilities.helper.NavigationHelper

interface TermAndConditionScreenBehavior {

    fun navigateToNextScreen(navigationHelper: NavigationHelper)
}
