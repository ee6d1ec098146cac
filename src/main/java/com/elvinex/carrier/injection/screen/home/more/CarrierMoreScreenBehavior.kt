/*
 * Carrier variant of the More screen behavior that only passes its view-model behavior to the base
 * class.
 */
package com.elvinex.carrier.injection.screen.home.more

class CarrierMoreScreenBehavior(
    moreViewModelBehavior: MoreViewModelBehavior,
) : MoreScreenBehavior(moreViewModelBehavior)
