/*
 * Chooses the More-screen behavior for the signed-in persona and builds it from list-item
 * factories. Their flags come from country, build flavor, SDK level, user type and scoring tier. A
 * carrier gets carrier factories. A partner gets partner factories, with the fleet profile factory
 * used when isFleetCarrier is set. A guest gets IllegalAccessException. The behavior and all
 * factories are lazy, so the injector and SingletonCurrentTier are read only on the first
 * provideBehavior call, and later tier or country changes do not reach a behavior already built.
 */
package com.elvinex.carrier.injection.screen.home.more

import android.os.Build
import com.elvinex.carrier.injection.ActivityLevelInjector
import com.elvinex.carrier.injection.screen.home.more.profile.CarrierProfileListItemFactory
import com.elvinex.carrier.injection.screen.home.more.profile.FleetCarrierProfileListItemFactory
import com.elvinex.carrier.injection.screen.home.more.profile.PartnerProfileListItemFactory
import com.elvinex.carrier.injection.screen.home.more.profile.ProfileListItemFactory
import com.elvinex.carrier.utilities.Utilities
import com.elvinex.carrier.utilities.helper.UserTypeHelper
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers
import com.evdezo.scoring.utils.constants.SingletonCurrentTier

/**
 * Implementation for 'MoreScreen' requirements based on persona i.e Carrier|Partner.
 */
class MoreScreenInjectorImpl(
    private val activityLevelInjector: ActivityLevelInjector,
    private val isFleetCarrier: Boolean
) :
    MoreScreenInjector {
    private val behavior: MoreScreenBehavior by lazy {
        when (activityLevelInjector.personaType()) {
            EnumPersonaType.CARRIER -> getCarrierScreenBehavior()
            EnumPersonaType.PARTNER -> getPartnerScreenBehavior(isFleetCarrier)
            EnumPersonaType.GUEST -> throw IllegalAccessException()
        }
    }

    /**
     * The fourth flag relies on && binding tighter than ||. It is true when either an IO carrier
     * has a non-NoTier enumTiers or any partnerTier is not NoTier, and the country is Egypt. For
     * example, a non-IO user in Egypt with a partnerTier set still gets true.
     */
    private val carrierMoreListItemFactory: MoreListItemFactory by lazy {
        CarrierMoreListItemFactory(
            activityLevelInjector.isFreshchatSupportEnabled() && activityLevelInjector.isEvdezoFlavor,
            isIOCarrier() && activityLevelInjector.provideCountry() == EnumCountry.Egypt && activityLevelInjector.isEvdezoFlavor,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N,
            (isIOCarrier() && SingletonCurrentTier.enumTiers != EnumTiers.NoTier || SingletonCurrentTier.partnerTier != EnumTiers.NoTier)
                    && activityLevelInjector.provideCountry() == EnumCountry.Egypt
        )
    }

    private val carrierProfileListItemFactory: ProfileListItemFactory by lazy {
        CarrierProfileListItemFactory(canShowPaymentMethods())
    }

    /**
     * The flags map in order to inbox, TStore and scoring. The inbox needs support chat enabled
     * and a non-prime partner. TStore needs Egypt outside the Logistech flavor. Scoring needs
     * Egypt, a non-prime partner and an enumTiers value other than NoTier; partnerTier is not
     * consulted here.
     */
    private val partnerMoreListItemFactory: MoreListItemFactory by lazy {
        PartnerMoreListItemFactory(
            activityLevelInjector.isFreshchatSupportEnabled() && !isPrimePartner(),
            (activityLevelInjector.provideCountry() == EnumCountry.Egypt && !activityLevelInjector.isLogistechFlavor),
            (activityLevelInjector.provideCountry() == EnumCountry.Egypt && !isPrimePartner() && SingletonCurrentTier.enumTiers != EnumTiers.NoTier)
        )
    }

    private val partnerProfileListItemFactory: ProfileListItemFactory by lazy {
        PartnerProfileListItemFactory(canShowPaymentMethods())
    }

    private val fleetCarrierProfileListItemFactory: ProfileListItemFactory by lazy {
        FleetCarrierProfileListItemFactory()
    }

    override fun provideBehavior(): MoreScreenBehavior = behavior

    private fun getCarrierScreenBehavior(): MoreScreenBehavior =
        CarrierMoreScreenBehavior(
            MoreViewModelBehaviorImpl(carrierMoreListItemFactory, carrierProfileListItemFactory)
        )

    /**
     * The parameter shadows the property of the same name, and callers pass that property.
     */
    private fun getPartnerScreenBehavior(isFleetCarrier: Boolean): MoreScreenBehavior =
        PartnerMoreScreenBehavior(
            MoreViewModelBehaviorImpl(
                partnerMoreListItemFactory,
                if (isFleetCarrier) fleetCarrierProfileListItemFactory else partnerProfileListItemFactory
            )
        )

    // Payment methods are only offered in Egypt, the GCC countries and Pakistan.
    private fun canShowPaymentMethods() = when {
        // The partner persona is checked before the carrier persona, and both accept the same
        // country set. On top of that, a partner must not be prime and a carrier must be an IO
        // carrier; any other persona gets false. For example, a non-IO carrier in Pakistan gets
        // false.
        activityLevelInjector.isPartnerPersona ->
            (activityLevelInjector.provideCountry().run {
                this == EnumCountry.Egypt || this.let { EnumCountry.isGCC(it) } || this == EnumCountry.Pakistan
            }) && !isPrimePartner()
        activityLevelInjector.isCarrierPersona ->
            (activityLevelInjector.provideCountry().run {
                this == EnumCountry.Egypt || this.let { EnumCountry.isGCC(it) } || this == EnumCountry.Pakistan
            }) && isIOCarrier()
        else -> false
    }

    /**
     * Reads shippers and country from the preference helper anew on each call.
     */
    private fun isPrimePartner(): Boolean =
        activityLevelInjector.providePreferenceHelper().run {
            UserTypeHelper.isPrimeUser(shippers, country)
        }

    private fun isIOCarrier(): Boolean = Utilities.isIOCarrier(activityLevelInjector.provideUser())
}
