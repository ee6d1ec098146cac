/*
 * Defines the app-wide dependency contract that ActivityLevelInjectorImpl forwards to: flavor
 * flags, persona, user, helpers, analytics, remote config and country. Each activity-level provide
 * method has a counterpart here.
 */
package com.elvinex.carrier.injection

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.elvinex.carrier.model.PersonaType
import com.elvinex.carrier.utilities.helper.APIHelper
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.ParseHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.identity_module.model.User

interface ApplicationLevelInjector {
    val isLogistechFlavor: Boolean
    val isEvdezoFlavor: Boolean
    /**
     * Returns the PersonaType model, which the activity level unpacks into an enum and a role
     * list.
     */
    fun personaType(): PersonaType
    fun provideActivityLevelInjector(): ActivityLevelInjector
    fun providePreferenceHelper(): PreferenceHelper
    fun provideUser(): User?
    fun provideParseHelper(): ParseHelper
    fun provideMixPanelApi(): MixpanelAPI?
    fun provideCurrentLocale(): EnumLocale
    /**
     * Accepts a null activity, so a NavigationHelper can be requested without an activity.
     */
    fun provideNavigationHelper(activity: Activity?): NavigationHelper
    fun provideApiHelper(): APIHelper
    fun provideBaseModelParseHelper(): BaseModelParseHelper
    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig?
    fun provideCountry(): EnumCountry?
}
