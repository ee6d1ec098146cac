/*
 * Declares what an activity-scoped injector exposes: persona and build-flavor checks, shared
 * helpers and services, a screen-level injector, and checks for Freshchat availability and tier
 * state. Activities read their dependencies through this contract instead of building them.
 */
package com.elvinex.carrier.injection

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.elvinex.carrier.utilities.helper.APIHelper
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.ParseHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.identity_module.model.User
import com.evdezo.identity_module.model.UserRolesModel
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers

interface ActivityLevelInjector {
    val isCarrierPersona: Boolean
    val isPartnerPersona: Boolean
    val isLogistechFlavor: Boolean
    val isEvdezoFlavor: Boolean
    val isGuestPersona: Boolean
    val personaName: String

    /**
     * Gives the injector that creates the per-screen dependency bundles.
     */
    fun provideScreenInjector(): ScreenLevelInjector
    fun personaType(): EnumPersonaType
    fun userRoles(): List<UserRolesModel>
    fun providePreferenceHelper(): PreferenceHelper
    fun provideUser(): User?
    fun provideParseHelper(): ParseHelper
    fun provideMixPanelApi(): MixpanelAPI?
    fun provideCurrentLocale(): EnumLocale
    /**
     * Takes a non-null activity, unlike the application-level variant, which accepts null.
     */
    fun provideNavigationHelper(activity: Activity): NavigationHelper
    fun provideApiHelper(): APIHelper
    fun provideBaseModelParseHelper(): BaseModelParseHelper
    /**
     * May return null, so callers must handle missing remote config.
     */
    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig?
    fun isFreshchatSupportEnabled(enumTransactionType: EnumTransactionType? = null): Boolean
    fun provideCountry(): EnumCountry?
    fun isNoTier(enumTiers: EnumTiers): Boolean
}
