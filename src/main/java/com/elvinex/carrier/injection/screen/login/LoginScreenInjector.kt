/*
 * Supplies the login behavior that matches the current persona.
 */
package com.elvinex.carrier.injection.screen.login

interface LoginScreenInjector {
    fun provideBehavior(): LoginScreenBehavior
}
