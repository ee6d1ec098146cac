package com.elvinex.carrier.injection

import android.app.Activity
import android.content.Context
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

/**
 * The app-wide injector for one persona and flavour, made by CarrierApplication for the stored
 * user. Helpers are made once; the user, locale and country are read from the preferences on each
 * call, so they follow what is stored.
 */
class ApplicationLevelInjectorImpl(
    private val context: Context,
    private val personaType: PersonaType,
    override val isLogistechFlavor: Boolean,
    override val isEvdezoFlavor: Boolean
) : ApplicationLevelInjector {

    private val activityLevelInjector by lazy { ActivityLevelInjectorImpl(this) }
    private val preferenceHelper by lazy { PreferenceHelper(context) }
    private val parseHelper by lazy { ParseHelper(context) }
    private val apiHelper by lazy { APIHelper(context) }
    private val baseModelParseHelper by lazy { BaseModelParseHelper() }
    private val mixPanel by lazy { MixpanelAPI.getInstance(context, MIXPANEL_TOKEN) }

    /** Follows the stored user, so a screen made before a login (the legacy login) sees who logged in. */
    override fun personaType(): PersonaType = if (provideUser() == null) personaType else PersonaType.FACTORY(provideUser())

    override fun provideActivityLevelInjector(): ActivityLevelInjector = activityLevelInjector

    override fun providePreferenceHelper(): PreferenceHelper = preferenceHelper

    override fun provideUser(): User? = preferenceHelper.user

    override fun provideParseHelper(): ParseHelper = parseHelper

    override fun provideMixPanelApi(): MixpanelAPI? = mixPanel

    override fun provideCurrentLocale(): EnumLocale = preferenceHelper.locale

    override fun provideNavigationHelper(activity: Activity?): NavigationHelper = NavigationHelper(activity)

    override fun provideApiHelper(): APIHelper = apiHelper

    override fun provideBaseModelParseHelper(): BaseModelParseHelper = baseModelParseHelper

    override fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig? = FirebaseRemoteConfig.getInstance()

    override fun provideCountry(): EnumCountry? = preferenceHelper.country

    companion object {
        const val MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN"
    }
}
