/*
 * Saves the chosen locale, shows a progress indicator and fetches static data on a background
 * thread. When the statics view model reports success, it applies the locale to the application,
 * clears the changing-language flag and moves to the next screen. Tapping a row raises that flag
 * before the base class records the locale.
 */
package com.elvinex.carrier.injection.screen.home.more.change_language.behavior

import androidx.lifecycle.ViewModelProvider
import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.GlobalProperties
import com.elvinex.carrier.ui.activities.change_language.ActivityChangeLanguage
import com.elvinex.carrier.utilities.chaching.StaticValues
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.model.ChooseLocaleModel
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesLocale
import com.evdezo.static_module.controllers.StaticMethodsViewModel
import java.util.concurrent.Executors

class PartnerChangeLanguageScreenBehavior(
    client: ActivityChangeLanguage,
    shouldEndOnBoarding: Boolean,
    store: PreferenceHelper,
    navigationHelper: NavigationHelper,
) :
    ChangeLanguageScreenBehavior(client, shouldEndOnBoarding, store, navigationHelper) {

    override fun onChooseLanguage() {
        store.putLocale(this.enumLocale)
        // The !! throws if enumLocale was never set, either from the store or from a row.
        GlobalProperties.updateGlobalLanguage(enumLocale!!.value)
        getActivity().showProgress(getActivity().getString(R.string.loading))
        // A new single-thread executor runs the fetch off the main thread; shutdown() lets that
        // one task finish and then stops the thread.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute { getStaticAPIs() }
        executor.shutdown()
    }

    override fun initializeObservers() {
        val activity = getActivity()
        // Observed with the activity as lifecycle owner, so the callback runs only while the
        // activity is active.
        ViewModelProvider(activity)[StaticMethodsViewModel::class.java].successResponseLiveData.observe(activity) {
            activity.hideProgress()
            UtilitiesLocale.changeApplicationLocale(activity, enumLocale, true)
            StaticValues.setIsInChangingLanguage(false)
            goToNextScreen()
        }
    }

    override fun languageChanged(chooseLocaleModel: ChooseLocaleModel) {
        StaticValues.setIsInChangingLanguage(true)
        super.languageChanged(chooseLocaleModel)
    }


}
