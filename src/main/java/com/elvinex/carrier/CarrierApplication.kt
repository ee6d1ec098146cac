package com.elvinex.carrier

import android.content.Context
import android.os.Build
import com.elvinex.carrier.injection.ApplicationLevelInjector
import com.elvinex.carrier.injection.ApplicationLevelInjectorImpl
import com.elvinex.carrier.model.PersonaType
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.identity_module.model.User

/**
 * The carrier app's Application. It keeps the app context and the application-level injector,
 * which is built for the persona of the stored user and rebuilt whenever that user changes.
 */
class CarrierApplication : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        invalidateAppEnvironment(PreferenceHelper(this).user, this)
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
            appLevelInjector = ApplicationLevelInjectorImpl(
                appContext,
                PersonaType.FACTORY(user),
                isLogistechFlavor = !IS_EVDEZO_FLAVOR,
                isEvdezoFlavor = IS_EVDEZO_FLAVOR
            )
        }
    }
}
