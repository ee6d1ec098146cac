/*
 * Supplies the persona-specific behavior for the my-loads screen.
 */
package com.elvinex.carrier.injection.screen.home.my_loads

interface MyLoadsScreenInjector {
    fun provideBehavior(): MyLoadsScreenBehavior
}
