/*
 * Partner variant of the More-screen behavior that adds nothing to its base.
 */
package com.elvinex.carrier.injection.screen.home.more

class PartnerMoreScreenBehavior(moreViewModelBehavior: MoreViewModelBehavior) :
    MoreScreenBehavior(moreViewModelBehavior)
