/*
 * Supplies the persona-specific splash behavior.
 */
package com.elvinex.carrier.injection.screen.splash

interface SplashScreenInjector {
    fun provideBehavior(): SplashScreenBehavior
}
