/*
 * Implements the activity-level injector mostly by delegating to an ApplicationLevelInjector. The
 * persona flags all come from personaType(), which converts the application's PersonaType into an
 * EnumPersonaType. The only logic of its own is the persona name, the Freshchat overload choice
 * and the no-tier check, which combines persona, country and a shared tier singleton.
 */
package com.elvinex.carrier.injection

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.elvinex.carrier.utilities.Utilities
import com.elvinex.carrier.utilities.helper.APIHelper
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.ParseHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.utilities.FreshchatAvailabilityHandler
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.identity_module.model.User
import com.evdezo.identity_module.model.UserRolesModel
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers
import com.evdezo.scoring.utils.constants.SingletonCurrentTier

class ActivityLevelInjectorImpl : ActivityLevelInjector {

    private val applicationLevelInjector: ApplicationLevelInjector
    /**
     * Built on first use and then reused. It receives this injector, so screen injectors resolve
     * their dependencies through the same activity scope.
     */
    private val screenLevelInjector by lazy { ScreenLevelInjectorImpl(this) }

    override val isCarrierPersona: Boolean
        get() = personaType() == EnumPersonaType.CARRIER

    override val isPartnerPersona: Boolean
        get() = personaType() == EnumPersonaType.PARTNER
    override val isLogistechFlavor: Boolean
        get() = applicationLevelInjector.isLogistechFlavor
    override val isEvdezoFlavor: Boolean
        get() = applicationLevelInjector.isEvdezoFlavor

    override val isGuestPersona: Boolean
        get() =  personaType() == EnumPersonaType.GUEST
    override val personaName: String
        get() {
            val userModel = provideUser()
            // An IO carrier user is labelled "IO CARRIER"; every other case, including a null
            // user, falls back to the enum name, such as CARRIER or GUEST.
            return if (userModel != null && Utilities.isIOCarrier(userModel)) "IO CARRIER" else personaType().name
        }


    /**
     * The application injector is the single source that every provide method and flavor flag
     * below forwards to.
     */
    constructor(applicationLevelInjector: ApplicationLevelInjector) : super() {
        this.applicationLevelInjector = applicationLevelInjector
    }

    override fun provideScreenInjector(): ScreenLevelInjector = screenLevelInjector

    override fun personaType(): EnumPersonaType {
        return applicationLevelInjector.personaType().enumPersonaType()
    }

    override fun userRoles(): List<UserRolesModel> {
        // Roles come from the same PersonaType object as personaType(), so both always describe
        // one persona.
        return applicationLevelInjector.personaType().roles()
    }

    override fun providePreferenceHelper(): PreferenceHelper {
        return applicationLevelInjector.providePreferenceHelper()
    }

    override fun provideUser(): User? {
        return applicationLevelInjector.provideUser()
    }

    override fun provideParseHelper(): ParseHelper {
        return applicationLevelInjector.provideParseHelper()
    }

    override fun provideMixPanelApi(): MixpanelAPI? {
        return applicationLevelInjector.provideMixPanelApi()
    }

    override fun provideCurrentLocale(): EnumLocale {
        return applicationLevelInjector.provideCurrentLocale()
    }

    override fun provideNavigationHelper(activity: Activity): NavigationHelper {
        return applicationLevelInjector.provideNavigationHelper(activity)
    }

    override fun provideApiHelper(): APIHelper {
        return applicationLevelInjector.provideApiHelper()
    }
    override fun provideBaseModelParseHelper(): BaseModelParseHelper {
        return applicationLevelInjector.provideBaseModelParseHelper()
    }

    override fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig? {
        return applicationLevelInjector.provideFirebaseRemoteConfig()
    }

    override fun isFreshchatSupportEnabled(
        enumTransactionType: EnumTransactionType?
    ): Boolean {
        // A given transaction type selects the country-and-type check; null falls back to the
        // country-only check.
        return if (enumTransactionType != null){
            FreshchatAvailabilityHandler.isFreshchatSupportEnabled(this.provideCountry(),
                enumTransactionType)
        }else {
            FreshchatAvailabilityHandler.isFreshchatSupportEnabled(this.provideCountry())
        }
    }

    override fun provideCountry(): EnumCountry? {
        return applicationLevelInjector.provideCountry()
    }

    override fun isNoTier(enumTiers: EnumTiers): Boolean {
        // True only for an IO carrier or a partner, in Egypt, while the shared
        // SingletonCurrentTier is NoTier. For example, a partner in Egypt whose current tier is
        // NoTier gets true; the same partner in another country gets false.
        return ((isCarrierPersona && Utilities.isIOCarrier(provideUser())) || isPartnerPersona) &&
                applicationLevelInjector.provideCountry() == EnumCountry.Egypt
                && SingletonCurrentTier.enumTiers == EnumTiers.NoTier
    }

}
