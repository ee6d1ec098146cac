/*
 * Drives the language-picker activity, which it holds only through a weak reference. create()
 * inflates the layout, wires the toolbar and the choose button, reads the stored locale and the
 * "mode" intent extra, builds the list adapter, and then lets the subclass register its observers.
 * The mode decides which language starts selected and where goToNextScreen() leads. Row taps reach
 * languageChanged(), which only records the locale; the subclass acts on it in onChooseLanguage().
 * create() must run before anything reads binding, because binding is lateinit.
 */
package com.elvinex.carrier.injection.screen.home.more.change_language.behavior

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvinex.carrier.databinding.ActivityChangeLanguageBinding
import com.elvinex.carrier.ui.activities.change_language.ActivityChangeLanguage
import com.elvinex.carrier.ui.activities.change_language.ChangeLanguageAdapter
import com.elvinex.carrier.ui.activities.change_language.IChooseLocale
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.model.ChooseLocaleModel
import com.evdezo.base_module.model.CountryModel
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesLocale
import com.evdezo.static_module.StaticModuleController
import java.lang.ref.WeakReference
import java.util.Objects

abstract class ChangeLanguageScreenBehavior(
    client: ActivityChangeLanguage,
    private val shouldEndOnBoarding: Boolean,
    protected val store: PreferenceHelper,
    protected val navigationHelper: NavigationHelper,
) : IChooseLocale {

    /**
     * Source-only marker for screenMode; its constants are the values expected in the "mode"
     * extra.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ScreenMode {
        companion object {
            const val MODE_FIRST_TIME = "first time from Splash"
            const val MODE_FROM_INTRO = "from intro"
            const val MODE_SETTINGS = "from settings"
        }
    }

    protected lateinit var binding: ActivityChangeLanguageBinding

    protected var changeLanguageAdapter: ChangeLanguageAdapter? = null
    protected var enumLocale: EnumLocale? = null
    @ScreenMode
    protected var screenMode: String? = null

    protected abstract fun initializeObservers()
    protected abstract fun onChooseLanguage()

    /**
     * Held weakly so this object does not keep the activity alive; getActivity() throws "Activity
     * disposed" once the activity has been collected.
     */
    private val mClient: WeakReference<ActivityChangeLanguage> = WeakReference(client)
    /**
     * Initialized during construction, so getActivity() already runs here and the activity must be
     * reachable at that point.
     */
    protected val staticModuleController: StaticModuleController =
        StaticModuleController.getInstance(getActivity(), "Carrier")

    open fun create() {
        val clientActivity = getActivity()
        binding = ActivityChangeLanguageBinding.inflate(clientActivity.layoutInflater)
        clientActivity.setContentView(binding.root)
        clientActivity.setSupportActionBar(binding.toolbar)
        val supportActionBar = clientActivity.supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.layoutContent.btnChoose.setOnClickListener { onChooseLanguage() }
        // Starts from the stored locale; getDefaultLocale may overwrite it while the adapter is
        // built.
        enumLocale = store.locale
        // getExtras must run before initializeValues, because getDefaultLocale reads screenMode.
        getExtras()
        initializeValues()
        initializeObservers()
    }

    private fun getExtras() {
        screenMode = getActivity().getIntent().getStringExtra("mode")
    }

    protected open fun initializeValues() {
        val clientActivity = getActivity()

        // Get Languages
        val countryModels =
            store.countries
        run {
            for (model in countryModels) {
                // An adapter is built only for a country whose key matches the stored country
                // value, ignoring case. If several match, the last one wins. If none matches, the
                // recycler view is given a null adapter.
                if (store.country.value.equals(model.key, ignoreCase = true)) {
                    changeLanguageAdapter = ChangeLanguageAdapter(
                        clientActivity,
                        UtilitiesLocale.getLanguages(
                            clientActivity,
                            getDefaultLocale(model),
                            model.supportedLanguages
                        ),
                        this
                    )
                }
            }
            binding.layoutContent.recyclerView.setLayoutManager(LinearLayoutManager(clientActivity))
            binding.layoutContent.recyclerView.itemAnimator = DefaultItemAnimator()
            binding.layoutContent.recyclerView.adapter = changeLanguageAdapter
        }
    }

    protected open fun getStaticAPIs() {
        staticModuleController.getStatics()
    }

    override fun languageChanged(chooseLocaleModel: ChooseLocaleModel) {
        enumLocale = chooseLocaleModel.enumLocale
    }

    /**
     * The country's default language replaces the stored locale only in MODE_FIRST_TIME. The
     * result is also written to enumLocale, so pressing choose without tapping a row saves it.
     */
    private fun getDefaultLocale(countryModel: CountryModel): EnumLocale {
        var locale: EnumLocale = store.locale
        if (screenMode == ScreenMode.MODE_FIRST_TIME) {
            locale = countryModel.defaultLanguage
        }
        enumLocale = locale
        return locale
    }

    /**
     * Intro and first-time modes open the landing activity and close the whole task, and they mark
     * onboarding done only when shouldEndOnBoarding is set. Settings mode just finishes this
     * screen. A null or unknown mode does nothing.
     */
    protected fun goToNextScreen() {
        val client = getActivity()
        when (screenMode) {
            ScreenMode.MODE_FROM_INTRO, ScreenMode.MODE_FIRST_TIME -> {
                if (shouldEndOnBoarding) {
                    endOnBoarding()
                }
                navigationHelper.navigateToLandingActivity()
                client.finishAndRemoveTask()
            }

            ScreenMode.MODE_SETTINGS -> client.finish()
        }

    }

    private fun endOnBoarding() {
        store.putIsOnBoarded(true)
    }

    protected fun getActivity(): ActivityChangeLanguage =
        Objects.requireNonNull<ActivityChangeLanguage>(mClient.get(), "Activity disposed")

}
