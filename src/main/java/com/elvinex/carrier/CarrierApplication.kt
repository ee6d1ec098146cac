package com.elvinex.carrier

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.elvinex.carrier.injection.ApplicationLevelInjector
import com.elvinex.carrier.injection.ApplicationLevelInjectorImpl
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.elvinex.carrier.model.PersonaType
import com.elvinex.carrier.utilities.Utilities
import com.elvinex.carrier.R
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.apibasemodule.helpers.maps.MapsDirectionsHelper
import com.evdezo.base_module.model.CarrierMetadata
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.utilities.enums.CarrierType
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.enums.PartnerType
import com.evdezo.identity_module.model.User
import com.evdezo.session.service.SessionTracker
import com.session.firebaseexporter.executor.FirebaseExportExecutor

/**
 * The carrier app's Application. It keeps the app context and the application-level injector,
 * which is built for the persona of the stored user and rebuilt whenever that user changes; it
 * starts analytics and the session tracker (each stay in the foreground, exported when it ends).
 * WorkManager starts on its first use, with this configuration.
 */
class CarrierApplication : android.app.Application(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        Target.setup(EnumAppName.Carrier) // the app whose classes the modules' navigation targets open
        io.paperdb.Paper.init(this) // the disk store the modules' caches and recent filter use
        FirebaseApp.initializeApp(this) // from the google-services values (res/values/firebase_values.xml)
        // The Facebook app's id and client token (res/values/firebase_values.xml).
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
        FacebookSdk.setClientToken(getString(R.string.facebook_client_token))
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(this)
        invalidateAppEnvironment(PreferenceHelper(this).user, this)
        AnalyticsExt.init(this, ApplicationLevelInjectorImpl.MIXPANEL_TOKEN)
        SessionTracker(EnumAppName.Carrier, FirebaseExportExecutor.Factory().create(this)) {
            PreferenceHelper(this).user.let { com.evdezo.session.model.User(it?.accountKey.orEmpty(), it != null) }
        }.attach(ProcessLifecycleOwner.get().lifecycle)
        MapsDirectionsHelper.apiKey = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString("com.google.android.geo.API_KEY")!!
    }

    object Application {
        const val VERSION_NAME = "1.0"
    }

    object Device {
        object OS {
            const val TYPE = "Android"
            @JvmField
            val VERSION: String = Build.VERSION.RELEASE
        }
    }

    companion object {
        /** This build's flavour: the Evdezo one, with its store, chat support and onboarding end. */
        private const val IS_EVDEZO_FLAVOR = true

        @JvmStatic
        lateinit var appContext: Context

        private lateinit var appLevelInjector: ApplicationLevelInjector

        @JvmStatic
        fun provideAppLevelInjector(): ApplicationLevelInjector = appLevelInjector

        /**
         * Rebuilds the app's injectors for the user's persona: guest without a user, else carrier
         * or fleet partner by the user's role.
         */
        @JvmStatic
        fun invalidateAppEnvironment(user: User?, context: Context) {
            appContext = context.applicationContext
            val personaType = PersonaType.FACTORY(user)
            // Who uses the app, as the modules read it from EnumAppName.Carrier.
            if (user == null) {
                EnumAppName.Carrier.metadata.putSerializable(
                    CarrierMetadata.KEY_CARRIER_METADATA,
                    CarrierMetadata(EnumPersonaType.GUEST, CarrierType.UNKNOWN, PartnerType.UNKNOWN)
                )
            } else {
                val carrierType = when {
                    !Utilities.isCarrierUser(user) -> CarrierType.UNKNOWN
                    Utilities.isIOCarrier(user) -> CarrierType.IO
                    else -> CarrierType.UNDER_FP
                }
                val partnerType = if (personaType.enumPersonaType() == EnumPersonaType.PARTNER) PartnerType.FP else PartnerType.UNKNOWN
                EnumAppName.Carrier.metadata.putSerializable(
                    CarrierMetadata.KEY_CARRIER_METADATA,
                    CarrierMetadata(personaType.enumPersonaType(), carrierType, partnerType)
                )
            }
            appLevelInjector = ApplicationLevelInjectorImpl(
                appContext,
                personaType,
                isLogistechFlavor = !IS_EVDEZO_FLAVOR,
                isEvdezoFlavor = IS_EVDEZO_FLAVOR
            )
        }
    }
}
