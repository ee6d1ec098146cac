/*
 * Builds a fresh injector for each screen whenever one is asked for, passing it the shared
 * activity-level injector plus whatever screen-specific input the caller supplies: the launching
 * Intent, fragment arguments, a flag, or the hosting fragment or activity itself. Nothing is
 * cached here, so two calls for the same screen return two separate objects that share only the
 * activityLevelInjector reference. The carrier registration injector is the one product built
 * without the activity-level injector.
 */
package com.elvinex.carrier.injection

import android.content.Intent
import android.os.Bundle

import com.elvinex.carrier.injection.screen.display_shipments.DisplayShipmentsScreenInjector
import com.elvinex.carrier.injection.screen.display_shipments.DisplayShipmentsScreenInjectorImpl
import com.elvinex.carrier.injection.screen.home.home_map.HomeMapScreenInjector
import com.elvinex.carrier.injection.screen.home.home_map.HomeMapScreenInjectorImpl
import com.elvinex.carrier.injection.screen.home.marketplace.MarketplaceScreenInjector
import com.elvinex.carrier.injection.screen.home.marketplace.MarketplaceScreenInjectorImpl
import com.elvinex.carrier.injection.screen.home.more.MoreScreenInjector
import com.elvinex.carrier.injection.screen.home.more.MoreScreenInjectorImpl
import com.elvinex.carrier.injection.screen.home.more.change_language.ChangeLanguageScreenInjector
import com.elvinex.carrier.injection.screen.home.more.change_language.ChangeLanguageScreenInjectorImpl
import com.elvinex.carrier.injection.screen.home.more.profile.ProfileScreenInjector
import com.elvinex.carrier.injection.screen.home.more.profile.ProfileScreenInjectorImpl
import com.elvinex.carrier.injection.screen.home.more.truck_profile.TruckProfileScreenInjector
import com.elvinex.carrier.injection.screen.home.more.truck_profile.TruckProfileScreenInjectorImpl
import com.elvinex.carrier.injection.screen.home.my_loads.MyLoadsScreenInjector
import com.elvinex.carrier.injection.screen.home.my_loads.MyLoadsScreenInjectorImpl
import com.elvinex.carrier.injection.screen.login.LoginScreenInjector
import com.elvinex.carrier.injection.screen.login.LoginScreenInjectorImpl
import com.elvinex.carrier.injection.screen.registeration.CarrierRegistrationScreenInjector
import com.elvinex.carrier.injection.screen.registeration.CarrierRegistrationScreenInjectorImpl
import com.elvinex.carrier.injection.screen.shipment_details.ShipmentDetailsScreenInjector
import com.elvinex.carrier.injection.screen.shipment_details.ShipmentDetailsScreenInjectorImpl
import com.elvinex.carrier.injection.screen.splash.SplashScreenInjector
import com.elvinex.carrier.injection.screen.splash.SplashScreenInjectorImpl
import com.elvinex.carrier.injection.screen.terms.TermAndConditionScreenInjector
import com.elvinex.carrier.injection.screen.terms.TermAndConditionScreenInjectorImpl
import com.elvinex.carrier.ui.activities.change_language.ActivityChangeLanguage
import com.elvinex.carrier.ui.activities.display_shipments.FragmentDisplayShipments
import com.elvinex.carrier.ui.activities.display_shipments.FragmentMarketplace
import com.elvinex.carrier.ui.activities.more.FragmentProfile
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.elvinex.carrier.ui.activities.truck_profile.FragmentTruckProfile

/**
 * Its only state is the activity-level injector it is constructed with, and every provide method
 * except the registration one hands that same object on, so those screens all draw on one
 * ActivityLevelInjector instance.
 */
class ScreenLevelInjectorImpl constructor(private val activityLevelInjector: ActivityLevelInjector) :
    ScreenLevelInjector {
    /**
     * The login screen needs no screen-specific input, so only the shared injector is passed.
     */
    override fun provideLoginScreenInjector(
    ): LoginScreenInjector {
        return LoginScreenInjectorImpl(activityLevelInjector)
    }

    /**
     * The Intent is forwarded unchanged. Argument order differs between products: here it is
     * intent first, then the shared injector.
     */
    override fun provideSplashScreenInjector(intent: Intent): SplashScreenInjector {
        return SplashScreenInjectorImpl(intent, activityLevelInjector)
    }

    override fun provideTermAndConditionScreenInjector(): TermAndConditionScreenInjector {
        return TermAndConditionScreenInjectorImpl(activityLevelInjector)
    }

    /**
     * fragArguments may be null when the fragment was created without arguments. It is passed
     * through as is, and the null case is left to MyLoadsScreenInjectorImpl.
     */
    override fun provideMyLoadsScreenInjector(
        activityIntent: Intent,
        fragArguments: Bundle?
    ): MyLoadsScreenInjector {
        return MyLoadsScreenInjectorImpl(
            activityIntent,
            fragArguments,
            activityLevelInjector
        )
    }

    /**
     * The fragment itself is handed over as the client, ahead of the shared injector. The profile
     * and truck profile injectors take the same two values in the reverse order, so check each
     * constructor before reordering.
     */
    override fun provideDisplayShipmentsScreenInjector(client: FragmentDisplayShipments): DisplayShipmentsScreenInjector {
        return DisplayShipmentsScreenInjectorImpl(client, activityLevelInjector)
    }

    /**
     * The boolean is passed after the shared injector and is decided by the caller, not looked up
     * here.
     */
    override fun provideMoreScreenInjector(isFleetCarrier: Boolean): MoreScreenInjector {
        return MoreScreenInjectorImpl(activityLevelInjector, isFleetCarrier)
    }

    override fun provideProfileScreenInjector(fragmentProfile: FragmentProfile): ProfileScreenInjector {
        return ProfileScreenInjectorImpl(activityLevelInjector, fragmentProfile)
    }

    override fun provideTruckProfileScreenInjector(client: FragmentTruckProfile): TruckProfileScreenInjector {
        return TruckProfileScreenInjectorImpl(activityLevelInjector, client)
    }

    override fun provideMarketplaceScreenInjector(client: FragmentMarketplace): MarketplaceScreenInjector {
        return MarketplaceScreenInjectorImpl(client, activityLevelInjector)
    }

    override fun provideShipmentDetailsScreenInjector(client: ActivityShipmentDetails): ShipmentDetailsScreenInjector {
        return ShipmentDetailsScreenInjectorImpl(client, activityLevelInjector)
    }

    override fun provideChangeLanguageScreenInjector(client: ActivityChangeLanguage): ChangeLanguageScreenInjector {
        return ChangeLanguageScreenInjectorImpl(client, activityLevelInjector)
    }

    /**
     * Built with no arguments, unlike every other injector produced here.
     */
    override fun provideCarrierRegistrationScreenInjector(): CarrierRegistrationScreenInjector {
        return CarrierRegistrationScreenInjectorImpl()
    }

    override fun provideHomeMapScreenInjector(): HomeMapScreenInjector {
        return HomeMapScreenInjectorImpl(activityLevelInjector)
    }
}
