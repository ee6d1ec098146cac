/*
 * Handles a carrier or guest changing the app language. The chosen locale is saved and tracked, a
 * progress indicator is shown, and static data is requested on a background thread. The screen
 * moves on only after a countdown from two reaches zero: one step when vehicle categories arrive,
 * and one when driver info arrives or when there is no user. Failed requests are retried rather
 * than counted. initializeValues must create the driver-info view model before initializeObservers
 * runs, and create must run before a language is chosen so that the old locale is known.
 */
package com.elvinex.carrier.injection.screen.home.more.change_language.behavior

import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.ui.activities.change_language.ActivityChangeLanguage
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModel
import com.evdezo.addcarrier.common.viewmodels.GetDriverInfoViewModelFactory
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.model.BaseModelWithList
import com.evdezo.base_module.utilities.FreshchatAvailabilityHandler
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesLocale
import com.evdezo.identity_module.model.User
import com.evdezo.static_module.StaticModuleController
import com.evdezo.static_module.controllers.StaticMethodsViewModel
import com.evdezo.static_module.controllers.vehicles_categories.VehiclesCategoriesViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.Executors

class CarrierChangeLanguageScreenBehavior(
    private val user: User?,
    client: ActivityChangeLanguage,
    shouldEndOnBoarding: Boolean,
    store: PreferenceHelper,
    navigationHelper: NavigationHelper
) : ChangeLanguageScreenBehavior(client, shouldEndOnBoarding, store, navigationHelper) {

    private var getDriverInfoViewModel: GetDriverInfoViewModel? = null
    private var oldLocale: EnumLocale? = null
    @get:JvmName("currentActivity")
    private val activity get() = getActivity()

    /**
     * Counts pending results. With a user, the categories result takes it to 1 and the driver info
     * result takes it to 0. Without a user, updateVehicleType takes it to 1 at once. It is not
     * reset in this class.
     */
    private var numberOfApis = 2

    override fun create() {
        // Captured at creation so the analytics event can report the locale that was in force
        // before the change.
        oldLocale = store.getLocale()
        super.create()
    }

    override fun onChooseLanguage() {
        store.putLocale(enumLocale)
        trackLanguageChangeEvent(enumLocale!!)
        activity.showProgress(activity.getString(R.string.loading))
        // A single-thread executor runs the requests off the calling thread; shutdown still lets
        // the already queued task finish.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute { getStaticAPIs() }
        executor.shutdown()
        FreshchatAvailabilityHandler.isFreshchatSupportEnabled(store.getCountry())
    }

    override fun initializeObservers() {

        ViewModelProvider(activity).get(StaticMethodsViewModel::class.java).successResponseLiveData
            .observe(activity) {
                // Applies the chosen locale to the whole application once the static-methods
                // request succeeds; this does not touch the counter.
                UtilitiesLocale.changeApplicationLocale(activity, enumLocale, true)
            }

        val vehiclesCategoriesViewModel =
            ViewModelProvider(activity).get(VehiclesCategoriesViewModel::class.java)


        vehiclesCategoriesViewModel.vehiclesCategoriesMutableLiveData
            .observe(activity) { vehiclesCategoriesList: ArrayList<BaseModelWithList?>? ->
                store.putVehiclesCategories(vehiclesCategoriesList)
                minimizeCounter()
            }

        getDriverInfoViewModel!!.carrierLiveData
            .observe(activity) { minimizeCounter() }

        getDriverInfoViewModel!!.failResponseLiveData
            .observe(activity) { updateVehicleType() }

        vehiclesCategoriesViewModel.failResponseLiveData
            .observe(activity) {
                // A categories failure requests the categories again through
                // StaticModuleController instead of decrementing the counter.
                StaticModuleController.getInstance(
                    activity,
                    "Carrier"
                )
                    .getVehiclesCategories()
            }

    }

    override fun initializeValues() {
        super.initializeValues()
        getDriverInfoViewModel = ViewModelProvider(
            activity,
            GetDriverInfoViewModelFactory(
                store,
                APIHelper(activity, "Carrier"),
                BaseModelParseHelper()
            )
        ).get(
            GetDriverInfoViewModel::class.java
        )
    }

    override fun getStaticAPIs() {
        super.getStaticAPIs()
        staticModuleController.getVehiclesCategories()
        updateVehicleType()
    }

    private fun updateVehicleType() {
        if (user == null) {
            minimizeCounter()
        } else {
            getDriverInfoViewModel!!.getDriverInfo(user)
        }
    }

    private fun minimizeCounter() {
        // The counter is decremented before the check, so the second result brings it to 0, hides
        // the progress indicator and navigates; any later calls take it below zero and do nothing.
        if (--numberOfApis == 0) {
            activity.hideProgress()
            goToNextScreen()
        }
    }

    private fun trackLanguageChangeEvent(newLocale: EnumLocale) {
        val oldValue = oldLocale!!.value
        val newValue = newLocale.value
        // Throws if screenMode is still null; its value is sent as the onboarding flag.
        val didOnboard = screenMode!!
        Events.trackUpdateLanguageEvent(oldValue, newValue, didOnboard)
    }
}
