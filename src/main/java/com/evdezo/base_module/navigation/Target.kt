/*
 * Describes navigation destinations as data: each Target holds a fully qualified class name
 * string, an optional Bundle of extras, a pair saying whether a result is expected along with its
 * request code, and intent flags, where -1 means none were set. Parameterised destinations are
 * data classes that pack their constructor values into the Bundle under fixed keys. Parameterless
 * destinations are singleton objects, and most of them resolve their class name from the
 * companion's appName through NavigationClasss. Kotlin builds an object on first access, so setup
 * must run before any of those objects is touched.
 */
package com.evdezo.base_module.navigation

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.registration.OnCarrierUserRegisteredListener
import com.evdezo.base_module.registration.TruckDocumentSignupInjector
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumPersonaType

/**
 * All four values are fixed at construction. Defaults give no extras, no result request (false,
 * -1) and flags of -1.
 */
sealed class Target(
    val packageName: String,
    val extras: Bundle? = null,
    val isForResult: Pair<Boolean, Int> = Pair(false, -1),
    val flags: Int = -1
) {
    companion object {
        // Must be set through setup() before any target that resolves its class from the app name is used.
        lateinit var appName: EnumAppName

        /**
         * If appName is read before this runs, lateinit throws
         * UninitializedPropertyAccessException. Objects that were already built keep the name they
         * resolved; calling setup again later does not change them.
         */
        @JvmStatic
        fun setup(appName: EnumAppName) {
            this.appName = appName
        }
    }

    /**
     * Puts the same two extra keys as AssignTruckGoApp, but names a fixed class in a different
     * package.
     */
    data class AssignTruck(val truckKey: String, val enableTruckCreationFlag: Boolean) : Target(
        packageName = "com.elvinex.carrier.ui.activities.fleet.trucks.ui.ActivityAssignTruck",
        extras = bundleOf("truckKey" to truckKey, "enable_new_truck_creation" to enableTruckCreationFlag)
    )

    data class AssignTruckGoApp(val truckKey: String, val enableTruckCreationFlag: Boolean) : Target(
        packageName = "com.evdezo.go.ui.activities.trucks.ActivityAssignTruck",
        extras = bundleOf("truckKey" to truckKey, "enable_new_truck_creation" to enableTruckCreationFlag)
    )

    /**
     * The class name is resolved once, when this object is first accessed, and the two flags are
     * OR-ed into a single int.
     */
    object Splash : Target(
        packageName = NavigationClasss.getSplash(appName),
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    )

    object Home : Target(packageName = NavigationClasss.getHome(appName))

    /**
     * The persona is checked once, when the object is first built. A CARRIER persona gets the
     * "/MP" route string; every other persona gets the map-fragment enum under
     * HOME_NAVIGATION_KEY.
     */
    object Map : Target(
        packageName = NavigationClasss.getHome(appName),
        extras = if (appName.personaType == EnumPersonaType.CARRIER) bundleOf("Destination" to "/MP") else bundleOf(
            "HOME_NAVIGATION_KEY" to EnumHomeNavigation.TO_CARRIERS_MAP_FRAGMENT
        )
    )

    /**
     * Opens the same home screen and fragment key as the non-carrier Map case, but adds new-task
     * and clear-top flags.
     */
    object CarrierList : Target(
        packageName = NavigationClasss.getHome(appName),
        extras = bundleOf("HOME_NAVIGATION_KEY" to EnumHomeNavigation.TO_CARRIERS_MAP_FRAGMENT),
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    )

    object MarketPlace : Target(
        packageName = NavigationClasss.getHome(appName),
        extras = if (appName.personaType == EnumPersonaType.CARRIER) bundleOf("Destination" to "/MP") else bundleOf(
            "HOME_NAVIGATION_KEY" to EnumHomeNavigation.TO_MARKETPLACE_FRAGMENT
        )
    )

    /**
     * The caller's Bundle is passed on directly as the extras.
     */
    data class CarrierProfile(val bundle: Bundle) : Target(
        packageName = "com.elvinex.partner.ui.activities.carrier_profile.CarrierProfileActivity",
        extras = bundle
    )

    object TermsAndConditions : Target(
        packageName = NavigationClasss.getTermsAndConditions(appName)
    )

    /**
     * Nullable values such as mobileNumber or otp are stored in the Bundle as null entries rather
     * than being left out.
     */
    data class SignupFlow(
        val appName: EnumAppName,
        val mixpanelToken: String,
        val mobileNumber: String?,
        val otp: String?,
        val url: String,
        val injector: TruckDocumentSignupInjector?,
        val onCarrierUserRegisteredListener: OnCarrierUserRegisteredListener?
    ) : Target(
        packageName = "com.evdezo.addcarrier.RegisterProcessActivity",
        extras = bundleOf(
            "AppName" to appName,
            "MIX_PANEL_TOKEN_KEY" to mixpanelToken,
            "mobile_number" to mobileNumber,
            "otpModel" to otp,
            "TERMS_CONDITIONS_URL" to url,
            "injector" to injector,
            "onCarrierUserRegisteredListener" to onCarrierUserRegisteredListener
        )
    )

    object AddCarrierForPartner : Target("com.elvinex.partner.ui.activities.add_carrier.ActivityAddCarrier")

    /**
     * The class name comes from this instance's own appName parameter, not from the companion
     * value.
     */
    data class ShipmentDetails(val transactionsType: EnumDisplayTransactionsType, val appName: EnumAppName) :
        Target(packageName = NavigationClasss.getShipmentDetails(appName), extras = bundleOf("ENUM_DISPLAY_TRANSACTIONS_TYPE" to transactionsType))

    /**
     * This sets isForResult to (true, requestCode), so a request code of 7 becomes Pair(true, 7).
     */
    data class VehicleList(
        val vehicleModel: BaseModel,
        val mobile: String,
        val requestCode: Int,
        val enumAppName: EnumAppName,
        val mixpanelToken: String
    ) : Target(
        "com.evdezo.addcarrier.vehicleinfo.vehicleslist.ActivityRegisterVehiclesList",
        bundleOf(
            "vehicle_model" to vehicleModel,
            "mobile_number" to mobile,
            "AppName" to enumAppName,
            "MIX_PANEL_TOKEN_KEY" to mixpanelToken
        ),
        isForResult = Pair(true, requestCode)
    )

    data class ScoreDashboardScreen(
        val mixpanelToken: String,
        val enumPersonaType: EnumPersonaType,
        val carrierBaseModel: BaseModel = BaseModel()
    ) : Target(
        packageName = "com.evdezo.scoring.scoring_dashboard.ui.ActivityScoreDashboard",
        extras = bundleOf(
            "MIX_PANEL_TOKEN_KEY" to mixpanelToken,
            "AppName" to enumPersonaType,
            "CARRIER_MODEL" to carrierBaseModel
        )
    )

    /**
     * Requests a result in the same way as VehicleList; hasDocTypes is stored under the singular
     * key "hasDocType".
     */
    data class ImagePicker(val requestCode: Int, val hasDocTypes: Boolean, val enumAppName: EnumAppName) : Target(
        packageName = "com.evdezo.base_module.ui.ActivityImagePicker",
        extras = bundleOf(
            "hasDocType" to hasDocTypes,
            "enumAppName" to enumAppName
        ),
        isForResult = Pair(true, requestCode)
    )

    // Opens the load details route for the given transaction key.
    data class ShipmentDetailsMyLoads(val transactionKey: String) :
        Target(packageName = NavigationClasss.getShipmentDetails(appName), extras = bundleOf("Destination" to "/LD?k=$transactionKey"))
}
