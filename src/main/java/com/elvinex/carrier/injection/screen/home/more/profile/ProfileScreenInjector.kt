package com.elvinex.carrier.injection.screen.home.more.profile

/**
 * Injector of the profile screen behavior.
 *
 */
interface ProfileScreenInjector {

    /**
     * Provides [ProfileScreenBehavior] instance.
     *
     * @return [ProfileScreenBehavior]
     */
    fun provideBehavior(): ProfileScreenBehavior
}
