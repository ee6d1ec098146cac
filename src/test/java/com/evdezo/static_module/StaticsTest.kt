/*
 * Fetches the statics, the countries and the vehicle categories through StaticModuleController and
 * checks both what it caches in the carrier preferences and what it posts to activity-scoped view
 * models. Each request is fired with no callback, and valueOf waits for the matching LiveData to
 * be set. The preferences helper, the controller and the view model provider all share one
 * Robolectric activity, so the test reads the same view model instances the controller posts to.
 */
package com.evdezo.static_module

import android.os.Looper
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumCountryStatus
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.static_module.controllers.StaticMethodsViewModel
import com.evdezo.static_module.controllers.get_countries.GetCountriesViewModel
import com.evdezo.static_module.controllers.vehicles_categories.VehiclesCategoriesViewModel
import com.evdezo.static_module.ui.adapters.intro_localization.IntroLocalizationAdapter
import com.evdezo.static_module.ui.adapters.intro_localization.LocalizationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The statics through StaticModuleController, against the backend stand-in, for a guest of the carrier app. */
@RunWith(RobolectricTestRunner::class)
class StaticsTest {
    /**
     * setup takes the bare activity to the resumed state, so it can host views and view models.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val preferences = BaseModelPreferenceHelper(activity, EnumAppName.Carrier)
    private val controller = StaticModuleController.getInstance(activity, "Carrier")
    /**
     * The provider is scoped to the activity, so each get returns the instance the controller
     * writes to.
     */
    private val viewModels = ViewModelProvider(activity)

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Unlike waitFor in the other tests, this one runs only the tasks already due and does
            // not move the looper clock ahead.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * A LiveData that is never set, or that stays null, ends in the "timed out" failure instead of
     * a return.
     */
    private fun <T> valueOf(data: LiveData<T>): T {
        waitFor { data.value != null }
        return data.value!!
    }

    @Test
    fun staticsAreCachedInTheUsersLanguageAndCategoriesHoldTheirVehicleTypes() {
        preferences.putLocale(EnumLocale.English)
        controller.getStatics()
        // Waiting on the success value makes sure the statics are cached before the preferences
        // are read.
        valueOf(viewModels[StaticMethodsViewModel::class.java].successResponseLiveData)

        val cairo = preferences.cities[0]
        assertEquals("Cairo", cairo.name)
        assertEquals(listOf("Nasr City", "Maadi"), cairo.baseModelArrayList.map { it.name })
        // Destructuring takes the first and third countries and needs at least three in the list.
        val (egypt, _, jordan) = preferences.countries
        assertEquals(EnumCountry.Egypt, egypt.enumCountry)
        assertEquals(listOf(EnumLocale.English, EnumLocale.Arabic), egypt.supportedLanguages)
        assertEquals(EnumCountryStatus.NotOperational, jordan.enumCountryStatus)
        assertEquals(listOf("vhl01", "vhl02"), preferences.detailedVehicleModels.map { it.key })
        assertEquals(listOf("Tarpaulin", "Straps"), preferences.accessories.map { it.name })
        assertEquals("Food", preferences.commodities[0].name)

        // after a change of language the statics are fetched again, in it
        preferences.putLocale(EnumLocale.Arabic)
        controller.getStatics()
        // Changing the locale alone does not update the cache; a second getStatics call replaces
        // the cached cities with their names in the new language.
        waitFor { preferences.cities[0].name == "القاهرة" }

        controller.getVehiclesCategories()
        // The list itself and each of its entries are nullable, hence the !! here and below.
        val categories = valueOf(viewModels[VehiclesCategoriesViewModel::class.java].vehiclesCategoriesMutableLiveData)!!
        assertEquals(listOf("vct01", "vct02"), categories.map { it!!.key })
        assertEquals(listOf("half_truck"), categories[0]!!.baseModelArrayList.map { it.icon })
    }

    @Test
    fun theIntroListsTheFetchedCountriesAndKeepsTheOneTapped() {
        controller.getCountries()
        val countries = valueOf(viewModels[GetCountriesViewModel::class.java].countriesMutableLiveData)
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            // Passing 0 as the last argument is expected to make the first country the chosen one
            // once the rows are bound.
            adapter = IntroLocalizationAdapter(activity, countries, 0)
        }
        activity.setContentView(list)
        // Idling lets the RecyclerView lay out and bind its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val chosen = viewModels[LocalizationViewModel::class.java].countryMutableLiveData
        assertEquals(EnumCountry.Egypt, chosen.value)

        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(EnumCountry.Saudi, chosen.value)
        // Only the tapped row's indicator is checked; the rows that were not tapped are cleared.
        assertEquals(listOf(false, true, false), (0..2).map { list.getChildAt(it).findViewById<RadioButton>(R.id.ib_indicator).isChecked })
        // The countries request also stores its three countries in the preferences.
        assertEquals(3, preferences.countries.size)
    }

    @Test
    fun aRejectedSessionFailsTheStaticsWith401() {
        // A revoked token replaces the guest authorization, so the statics request is refused.
        preferences.putBaseAuthorization(BaseAuthorization("acc10c0a01", "revoked-token", "secret"))
        controller.getStatics()
        // The refusal is reported through the error code LiveData instead of the success one.
        assertEquals(401, valueOf(viewModels[StaticMethodsViewModel::class.java].failResponseErrorCode))
    }
}
