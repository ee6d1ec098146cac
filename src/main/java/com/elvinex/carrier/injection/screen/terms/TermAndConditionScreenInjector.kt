/*
 * Supplies the terms-screen behavior chosen for the current persona.
 */
package com.elvinex.carrier.injection.screen.terms

interface TermAndConditionScreenInjector {

    fun provideBehavior(): TermAndConditionScreenBehavior
}
