/*
 * Lists the factories for per-screen injectors, one per screen. Some take the hosting fragment or
 * activity, or its intent and arguments, so that the screen injector can be built around that
 * client.
 */
package com.elvinex.carrier.injection

import android.content.Intent
import android.os.Bundle
import com.elvinex.carrier.injection.screen.display_shipments.DisplayShipmentsScreenInjector
import com.elvinex.carrier.injection.screen.home.home_map.HomeMapScreenInjector
import com.elvinex.carrier.injection.screen.home.marketplace.MarketplaceScreenInjector
import com.elvinex.carrier.injection.screen.home.more.MoreScreenInjector
import com.elvinex.carrier.injection.screen.home.more.change_language.ChangeLanguageScreenInjector
import com.elvinex.carrier.injection.screen.home.more.profile.ProfileScreenInjector
import com.elvinex.carrier.injection.screen.home.more.truck_profile.TruckProfileScreenInjector
import com.elvinex.carrier.injection.screen.home.my_loads.MyLoadsScreenInjector
import com.elvinex.carrier.injection.screen.login.LoginScreenInjector
import com.elvinex.carrier.injection.screen.registeration.CarrierRegistrationScreenInjector
import com.elvinex.carrier.injection.screen.shipment_details.ShipmentDetailsScreenInjector
import com.elvinex.carrier.injection.screen.splash.SplashScreenInjector
import com.elvinex.carrier.injection.screen.terms.TermAndConditionScreenInjector
import com.elvinex.carrier.ui.activities.change_language.ActivityChangeLanguage
import com.elvinex.carrier.ui.activities.display_shipments.FragmentDisplayShipments
import com.elvinex.carrier.ui.activities.display_shipments.FragmentMarketplace
import com.elvinex.carrier.ui.activities.more.FragmentProfile
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.elvinex.carrier.ui.activities.truck_profile.FragmentTruckProfile

interface ScreenLevelInjector {
    /**
     * Built from the launching intent, so its dependencies can depend on the data that started the
     * splash screen.
     */
    fun provideSplashScreenInjector(intent: Intent): SplashScreenInjector
    fun provideLoginScreenInjector(): LoginScreenInjector
    fun provideTermAndConditionScreenInjector(): TermAndConditionScreenInjector
    fun provideCarrierRegistrationScreenInjector(): CarrierRegistrationScreenInjector
    fun provideDisplayShipmentsScreenInjector(client: FragmentDisplayShipments): DisplayShipmentsScreenInjector
    fun provideMarketplaceScreenInjector(client: FragmentMarketplace): MarketplaceScreenInjector
    fun provideShipmentDetailsScreenInjector(client: ActivityShipmentDetails): ShipmentDetailsScreenInjector
    /**
     * Defaults to a non-fleet carrier when the flag is omitted.
     */
    fun provideMoreScreenInjector(
        isFleetCarrier: Boolean = false
    ): MoreScreenInjector
    fun provideTruckProfileScreenInjector(client: FragmentTruckProfile): TruckProfileScreenInjector
    fun provideProfileScreenInjector(fragmentProfile: FragmentProfile): ProfileScreenInjector
    fun provideChangeLanguageScreenInjector(client: ActivityChangeLanguage): ChangeLanguageScreenInjector
    fun provideHomeMapScreenInjector(): HomeMapScreenInjector
    /**
     * Needs both the activity intent and the fragment arguments; the arguments may be null.
     */
    fun provideMyLoadsScreenInjector(activityIntent: Intent, fragArguments: Bundle?): MyLoadsScreenInjector
}
