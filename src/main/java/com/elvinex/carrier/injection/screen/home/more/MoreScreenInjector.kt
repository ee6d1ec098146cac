/*
 * Contract for supplying the More screen with its behavior object.
 */
package com.elvinex.carrier.injection.screen.home.more

interface MoreScreenInjector {
    fun provideBehavior(): MoreScreenBehavior
}
