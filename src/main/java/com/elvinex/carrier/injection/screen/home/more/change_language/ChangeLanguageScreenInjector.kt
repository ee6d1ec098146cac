/*
 * Declares the single call through which the change-language screen obtains its behavior object.
 */
package com.elvinex.carrier.injection.screen.home.more.change_language

import com.elvinex.carrier.injection.screen.home.more.change_language.behavior.ChangeLanguageScreenBehavior

interface ChangeLanguageScreenInjector {

    fun provideBehavior(): ChangeLanguageScreenBehavior

}
