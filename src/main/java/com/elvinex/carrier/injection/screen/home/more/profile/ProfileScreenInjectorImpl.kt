/*
 * Chooses and builds the profile screen behavior for the current persona and supplies it through
 * provideBehavior. A carrier gets a carrier behavior. A partner gets a fleet-carrier behavior when
 * the navigation args hold carrier JSON, and a partner behavior otherwise. A guest causes an
 * exception. Two lazily built view model factories are shared by whichever behavior is built, so
 * each is created at most once per injector instance. For carriers, whether payment options show
 * is decided by country and by user type at the moment the behavior is constructed.
 */
package com.elvinex.carrier.injection.screen.home.more.profile

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.elvinex.carrier.injection.ActivityLevelInjector
import com.elvinex.carrier.injection.screen.home.more.profile.behavior.CarrierProfileScreenBehavior
import com.elvinex.carrier.injection.screen.home.more.profile.behavior.FleetCarrierProfileScreenBehavior
import com.elvinex.carrier.injection.screen.home.more.profile.behavior.PartnerProfileScreenBehavior
import com.elvinex.carrier.ui.activities.more.FragmentProfile
import com.elvinex.carrier.ui.activities.more.FragmentProfileArgs
import com.elvinex.carrier.utilities.Utilities
import com.elvinex.carrier.utilities.helper.UserTypeHelper
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModelFactory
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.carrierlist.models.Carrier
import java.io.UnsupportedEncodingException

class ProfileScreenInjectorImpl(
    private val activityLevelInjector: ActivityLevelInjector,
    fragmentProfile: FragmentProfile
) : ProfileScreenInjector {

    /**
     * The persona is checked only on the first access, and the result is cached for the life of
     * this injector. A GUEST persona throws IllegalAccessException there, so the profile screen
     * must not be reached by a guest.
     */
    private val behavior: ProfileScreenBehavior by lazy {
        when (activityLevelInjector.personaType()) {
            EnumPersonaType.CARRIER -> carrierScreenBehavior(fragmentProfile)
            EnumPersonaType.PARTNER -> partnerOrFleetCarrierScreenBehavior(fragmentProfile)
            EnumPersonaType.GUEST -> throw IllegalAccessException()
        }
    }

    /**
     * Each call returns the same cached instance, so every caller shares one behavior and its
     * factories.
     */
    override fun provideBehavior(): ProfileScreenBehavior = behavior


    /**
     * The flag passed to the more-screen injector is true exactly when the navigation args carry
     * carrierJson. This is the same condition that picks the fleet-carrier behavior, so the more
     * factory variant and the behavior stay consistent.
     */
    private val moreViewModelFactory: ViewModelProvider.Factory by lazy {
        activityLevelInjector.provideScreenInjector()
            .provideMoreScreenInjector(fragmentProfile.navArgs<FragmentProfileArgs>().value.carrierJson != null)
            .provideBehavior().viewModelFactory()
    }

    /**
     * The casts require the injector's preference and API helpers to be these concrete types. Any
     * other implementation fails with ClassCastException when this factory is first used.
     */
    private val driverInfoViewModelFactory: GetDriverInfoViewModelFactory by lazy {
        GetDriverInfoViewModelFactory(
            (activityLevelInjector.providePreferenceHelper() as BaseModelPreferenceHelper),
            (activityLevelInjector.provideApiHelper() as APIHelper),
            activityLevelInjector.provideBaseModelParseHelper()
        )
    }


    /**
     * [EnumPersonaType.CARRIER] [ProfileScreenBehavior]
     *
     * show payment options Only
     * - if [ActivityLevelInjector.provideCountry] is [EnumCountry.Egypt]
     * - if [ActivityLevelInjector.provideCountry] is [EnumCountry.isGCC]
     * - if [ActivityLevelInjector.provideCountry] is [EnumCountry.Pakistan]
     * - and the user is an IO carrier
     *
     * @param fragmentProfile
     * @return CarrierProfileScreenBehavior
     */
    private fun carrierScreenBehavior(fragmentProfile: FragmentProfile): CarrierProfileScreenBehavior {
        // A null user throws NullPointerException here. The payment flag is computed once at
        // construction, so a later change of country or user type does not update it.
        return CarrierProfileScreenBehavior(
            user = activityLevelInjector.provideUser()!!,
            showPayment = canShowPaymentMethods(),
            driverInfoViewModelFactory = driverInfoViewModelFactory,
            moreViewModelFactory = moreViewModelFactory,
            fragmentProfile = fragmentProfile
        )
    }

    /**
     * [EnumPersonaType.PARTNER] [ProfileScreenBehavior]
     *
     * - can be [PartnerProfileScreenBehavior]
     * or
     * - [FleetCarrierProfileScreenBehavior]
     *
     * @param fragmentProfile
     * @return ProfileScreenBehavior
     */
    @Throws(UnsupportedEncodingException::class)
    private fun partnerOrFleetCarrierScreenBehavior(fragmentProfile: FragmentProfile): ProfileScreenBehavior {
        // A non-null carrierJson is parsed into a Carrier. If the parse returns null, the non-null
        // assertion throws. A null carrierJson falls through to the plain partner behavior.
        return fragmentProfile.navArgs<FragmentProfileArgs>().value.carrierJson?.let {
            fleetCarrierProfileScreenBehavior(Carrier.fromJson(it)!!, fragmentProfile)
        } ?: partnerProfileScreenBehavior(fragmentProfile)
    }

    /**
     * Specialized [ProfileScreenBehavior] for fleet carrier
     *
     * only when a carrier is passed in the navigation args
     *
     * @param carrierArg
     * @param fragmentProfile
     * @return FleetCarrierProfileScreenBehavior
     */
    private fun fleetCarrierProfileScreenBehavior(
        carrierArg: Carrier,
        fragmentProfile: FragmentProfile
    ): FleetCarrierProfileScreenBehavior {
        // The preference helper is passed as the store without the cast used for the driver info
        // factory.
        return FleetCarrierProfileScreenBehavior(
            carrierArg = carrierArg,
            getDriverInfoViewModelFactory = driverInfoViewModelFactory,
            store = activityLevelInjector.providePreferenceHelper(),
            moreViewModelFactory = moreViewModelFactory,
            fragmentProfile = fragmentProfile
        )
    }

    /**
     * [EnumPersonaType.PARTNER] [ProfileScreenBehavior]
     *
     * @param fragmentProfile
     * @return PartnerProfileScreenBehavior
     */
    private fun partnerProfileScreenBehavior(fragmentProfile: FragmentProfile): PartnerProfileScreenBehavior {
        // As with the carrier behavior, a missing user throws NullPointerException while the
        // behavior is being built.
        return PartnerProfileScreenBehavior(
            partnerUser = activityLevelInjector.provideUser()!!,
            getDriverInfoViewModelFactory = driverInfoViewModelFactory,
            moreViewModelFactory = moreViewModelFactory,
            fragmentProfile = fragmentProfile
        )
    }

    /**
     * used for [carrierScreenBehavior]
     *
     * can show only if
     * - [ActivityLevelInjector.provideCountry] is [EnumCountry.Egypt]
     * - [ActivityLevelInjector.provideCountry] is [EnumCountry.isGCC]
     * - [ActivityLevelInjector.provideCountry] is [EnumCountry.Pakistan]
     * and
     * - a partner persona that is not a prime partner, or a carrier persona that is an IO carrier
     * otherwise false
     *
     * @return Boolean
     */
    private fun canShowPaymentMethods() = when {
        // The persona flags are tested in order, partner first, and any other persona yields
        // false. Example: a partner in Pakistan who is not a prime partner gets true. The same
        // partner in a country outside the listed set gets false.
        activityLevelInjector.isPartnerPersona -> {
            val country = activityLevelInjector.provideCountry()
            when {
                // Both persona branches use the same country set: Egypt, any country
                // EnumCountry.isGCC accepts, or Pakistan.
                country == EnumCountry.Egypt || EnumCountry.isGCC(country) || country == EnumCountry.Pakistan -> {
                    !isPrimePartner()
                }
                else -> false
            }
        }
        // Example: a carrier in Egypt gets true only if isIOCarrier reports an IO carrier.
        activityLevelInjector.isCarrierPersona -> {
            val country = activityLevelInjector.provideCountry()
            when {
                country == EnumCountry.Egypt || EnumCountry.isGCC(country) || country == EnumCountry.Pakistan -> {
                    isIOCarrier()
                }
                else -> false
            }
        }
        else -> false
    }

    /**
     * The shippers and country come from the stored preferences, not from provideCountry, so the
     * two sources may disagree.
     */
    private fun isPrimePartner(): Boolean =
        activityLevelInjector.providePreferenceHelper().let {
            UserTypeHelper.isPrimeUser(it.shippers, it.country)
        }

    /**
     * The user is passed through as returned, possibly null, leaving null handling to
     * Utilities.isIOCarrier.
     */
    private fun isIOCarrier() = Utilities.isIOCarrier(activityLevelInjector.provideUser())
}
