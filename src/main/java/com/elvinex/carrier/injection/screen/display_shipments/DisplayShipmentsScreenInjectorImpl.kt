/*
 * Builds the shipments screen behavior that matches the signed-in persona, once per instance, from
 * the fragment's arguments bundle and stored preferences. The lazy behavior property picks the
 * carrier or partner implementation. The private helpers read the tab, account key, view type,
 * filter model and display type from the bundle. The partner implementation also receives a method
 * reference that hands out one shared timer injector.
 */
package com.elvinex.carrier.injection.screen.display_shipments

import android.os.Bundle
import com.elvinex.carrier.injection.ActivityLevelInjector
import com.elvinex.carrier.ui.activities.display_shipments.FragmentDisplayShipments
import com.elvinex.carrier.utilities.getSerializableOrThrow
import com.elvinex.carrier.utilities.helper.UserTypeHelper
import com.evdezo.base_module.components.text_views.timer.injection.TimerInjector
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter
import kotlinx.coroutines.CoroutineScope
import java.util.Objects

class DisplayShipmentsScreenInjectorImpl(
    client: FragmentDisplayShipments,
    private val activityLevelInjector: ActivityLevelInjector
) : DisplayShipmentsScreenInjector {
    override fun provideBehavior(): DisplayShipmentsScreenBehavior = behavior

    /**
     * Built on the first provideBehavior call, so the fragment's arguments must be set by then.
     * Missing arguments give IllegalArgumentException, and a guest persona gives
     * IllegalAccessException.
     */
    private val behavior: DisplayShipmentsScreenBehavior by lazy {
        if (client.arguments  != null) {
            when (activityLevelInjector.personaType()) {
                EnumPersonaType.CARRIER -> {
                    getCarrierScreenBehavior(client.requireArguments())
                }
                EnumPersonaType.PARTNER -> {
                    getPartnerScreenBehavior(client)
                }
                EnumPersonaType.GUEST -> {
                    throw IllegalAccessException()
                }
            }
        } else {
            throw IllegalArgumentException()
        }
    }

    /**
     * The carrier variant takes positional values. Unlike the partner one, it also gets the
     * tutorial-seen preference and the bundle's enable_tutorial flag, which is false when the key
     * is absent.
     */
    internal fun getCarrierScreenBehavior(bundle: Bundle) = CarrierDisplayShipmentsScreenBehavior(
        this.tab(
            bundle = bundle
        ),
        this.accountKey(
            bundle = bundle
        ),
        this.userMobileNumber(),
        this.transactionsHostingViewType(
            bundle = bundle
        ),
        this.shipmentsFilterModel(
            bundle = bundle
        ),
        this.enumDisplayTransactionsType(
            bundle = bundle
        ),
        this.mixPanelApi(),
        activityLevelInjector.providePreferenceHelper().hasSeenMarketplaceTutorial(),
        bundle.getBoolean(ENABLE_TUTORIAL)
    )

    /**
     * Passes the fragment itself, the prime-user flag and provideTimerInjector, so the partner
     * behavior can create its timer injector later with whatever scope it supplies.
     */
    internal fun getPartnerScreenBehavior(client: FragmentDisplayShipments) =
        PartnerDisplayShipmentsScreenBehavior(
            client = client,
            tabPosition = this.tab(
                bundle = client.requireArguments()
            ),
            carrierOrPartnerUserAccountKey = this.accountKey(
                bundle = client.requireArguments()
            ),
            partnerUserMobileNumber = this.userMobileNumber(),
            isPrimeUser = this.isPrimePartner(),
            viewType = this.transactionsHostingViewType(
                bundle = client.requireArguments()
            ),
            shipmentFilterModel = this.shipmentsFilterModel(
                bundle = client.requireArguments()
            ),
            enumDisplayTransactionsType = this.enumDisplayTransactionsType(
                bundle = client.requireArguments()
            ),
            mixpanelAPI = this.mixPanelApi(),
            timerInjectorProvider = this::provideTimerInjector
        )

    /**
     * Prime status is derived from the stored shippers and country.
     */
    private fun isPrimePartner(): Boolean {
        val preferenceHelper = activityLevelInjector.providePreferenceHelper()
        return UserTypeHelper.isPrimeUser(
            preferenceHelper.shippers,
            preferenceHelper.country
        )
    }

    private fun userMobileNumber(): String {
        return activityLevelInjector.providePreferenceHelper().user.mobileNumber
    }

    /**
     * Requires the injector to return a non-null Mixpanel API; the assertion throws otherwise.
     */
    private fun mixPanelApi() = activityLevelInjector.provideMixPanelApi()!!

    private fun tab(bundle: Bundle): Int = bundle.getInt(TAB)

    /**
     * The display type must be stored under this key; a missing or differently typed value makes
     * the cast throw.
     */
    private fun enumDisplayTransactionsType(bundle: Bundle): EnumDisplayTransactionsType =
        bundle.getSerializable("ENUM_DISPLAY_TRANSACTIONS_TYPE") as EnumDisplayTransactionsType

    private fun transactionsHostingViewType(bundle: Bundle): DisplayTransactionsAdapter.ViewType = bundle.getSerializableOrThrow(
            "TRANSACTIONS_HOSTING_VIEW_TYPE",
            errorMessage = "transactions hosting view type must be provided. See [DisplayTransactionsAdapter.ViewType]") as DisplayTransactionsAdapter.ViewType

    /**
     * The filter model must be present in the bundle; the assertion throws if it is absent.
     */
    private fun shipmentsFilterModel(bundle: Bundle): ShipmentsFilterModel = bundle.getParcelable(SHIPMENT_FILTER_MODEL)!!

    /**
     * Chooses whose key scopes the list. A carrier gets the user's account key for any of the six
     * listed shipment types. A partner gets the carrier key for carrier shipments and the user's
     * own key for its four partner types. For example, a partner viewing FilteredCarrierShipment
     * gets carrier.key, while any unlisted type or persona yields an empty string.
     */
    private fun accountKey(bundle: Bundle): String {
        return when (activityLevelInjector.personaType()) {
            EnumPersonaType.CARRIER -> {
                when (this.enumDisplayTransactionsType(bundle)) {
                    EnumDisplayTransactionsType.CarrierShipment,
                    EnumDisplayTransactionsType.FilteredCarrierShipment,
                    EnumDisplayTransactionsType.PartnerShipment,
                    EnumDisplayTransactionsType.FilteredPartnerShipment,
                    EnumDisplayTransactionsType.CarrierRequestedShipments,
                    EnumDisplayTransactionsType.PartnerRequestedShipments -> {
                        activityLevelInjector.providePreferenceHelper().user.accountKey
                    }
                    else -> ""
                }
            }
            EnumPersonaType.PARTNER -> {
                when (this.enumDisplayTransactionsType(bundle)) {
                    EnumDisplayTransactionsType.CarrierShipment,
                    EnumDisplayTransactionsType.FilteredCarrierShipment -> {
                        activityLevelInjector.providePreferenceHelper().carrier.key
                    }
                    EnumDisplayTransactionsType.PartnerShipment,
                    EnumDisplayTransactionsType.FilteredPartnerShipment,
                    EnumDisplayTransactionsType.PartnerRequestedShipments,
                    EnumDisplayTransactionsType.PartnerRequiredActionShipment -> {
                        activityLevelInjector.providePreferenceHelper().user.accountKey
                    }
                    else -> ""
                }
            }
            else -> ""
        }
    }

    // region --- Timer Injector ---

    private var timerInjector: TimerInjector? = null

    /**
     * Caches one TimerInjector per injector instance: the first call's scope builds it and later
     * scopes are ignored. Every call still needs a non-null scope, because the check runs before
     * the cache is consulted.
     */
    private fun provideTimerInjector(coroutineScope: CoroutineScope?): TimerInjector {
        Objects.requireNonNull(coroutineScope, "Coroutine scope needed to initialize TimerInjector")
        if (timerInjector == null) {
            timerInjector = TimerInjector(coroutineScope!!)
        }
        return timerInjector!!
    }

    // endregion

    companion object {
        /**
         * Bundle keys read above; the view type and display type keys are inline literals instead.
         */
        const val TAB = "tab_position"
        const val SHIPMENT_FILTER_MODEL = "SHIPMENT_FILTER_MODEL"
        const val ENABLE_TUTORIAL = "enable_tutorial"
    }
}
