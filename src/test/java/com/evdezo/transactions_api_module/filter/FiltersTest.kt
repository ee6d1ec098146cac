/*
 * Tests the marketplace filter pieces: the filters fragment and its selectors, FiltersMapper's
 * conversion into a ShipmentsFilterModel, isSameAs equality, the rejection of unsupported
 * FilterMode values, the recently applied filter kept with Paper, and the search view's display. A
 * CompositeFilter is a list of typed filters looked up by class through findFilterOfType, and
 * CompositeFilterState wraps one for screens and storage. The filters screen hands back its result
 * as a Parcelable under one key string, used both as the fragment-result key and as the bundle
 * key.
 */
package com.evdezo.transactions_api_module.filter

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.model.filter_cache.CompositeFilter
import com.evdezo.transactions_api_module.model.filter_cache.FromDateFilter
import com.evdezo.transactions_api_module.model.filter_cache.LoadNumberFilter
import com.evdezo.transactions_api_module.model.filter_cache.LoadTypeFilter
import com.evdezo.transactions_api_module.model.filter_cache.PickupCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.VehicleTypeFilter
import com.evdezo.transactions_api_module.ui.components.filter.TransactionSearchView
import com.evdezo.transactions_api_module.ui.filter.FilterSelectorUiConfigurations
import com.evdezo.transactions_api_module.ui.filter.FragmentBaseModelFilterSelector
import com.evdezo.transactions_api_module.ui.filter.FragmentMarketplaceFilters
import com.evdezo.transactions_api_module.ui.filter.FragmentStringFilterSelector
import com.evdezo.transactions_api_module.ui.filter.domain.usecase.UpdateRecentlyAppliedFilterUseCaseImpl
import com.evdezo.transactions_api_module.ui.filter.error.InvalidFilterModeException
import com.evdezo.transactions_api_module.ui.filter.injector.MarketplaceBaseModelFilterInjector
import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode
import com.evdezo.transactions_api_module.ui.filter.presentation.delegate.DefaultIOCarrierFilterState
import com.evdezo.transactions_api_module.ui.filter.presentation.delegate.FilterStateFactory
import com.evdezo.transactions_api_module.ui.filter.presentation.delegate.RecentlyAppliedFilterState
import com.evdezo.transactions_api_module.ui.filter.presentation.mapper.FiltersMapper
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState
import com.evdezo.transactions_api_module.ui.filter.state.MarketplaceDefaultFilterStateBuilder
import com.evdezo.transactions_api_module.utils.isSameAs
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The marketplace filters: the screen's result, its mapping into the loads request and the stored state. */
@RunWith(RobolectricTestRunner::class)
class FiltersTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * The two port load types; the filters screen shows them together as the one label Ports.
     */
    private val ports = listOf(BaseModel("Import", "Import"), BaseModel("Export", "Export"))
    /**
     * Used as both the fragment-result request key and the key of the Parcelable in the bundle.
     */
    private val key = "com.evdezo.transactions_api_module.ui.filters.KEY_APPLIED_FILTER"

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun filtersScreenReturnsTheChosenAndTypedFiltersTogether() {
        var result: CompositeFilter? = null
        // Registered before the screen is added, so each search click's result is captured in
        // `result`.
        activity.supportFragmentManager.setFragmentResultListener(key, activity) { _, bundle -> result = bundle.getParcelable(key) }
        val initial = CompositeFilterState.create(CompositeFilter(listOf(LoadTypeFilter(ports))))
        val screen = FragmentMarketplaceFilters.newInstance(EnumAppName.Carrier, initial)
        // commitNow adds the fragment synchronously, and idle then runs the work it posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        idle()
        val root = screen.requireView()
        val loadTypes = root.findViewById<View>(R.id.container_filter_load_types)
        assertEquals("Ports", loadTypes.findViewById<EditText>(R.id.et_applied_filters).text.toString())

        val loadId = root.findViewById<View>(R.id.container_filter_load_id).findViewById<EditText>(R.id.et_applied_filters)
        // The surrounding spaces are trimmed in the result, which reads T-1042.
        loadId.setText(" T-1042 ")
        val selector = screen.childFragmentManager.findFragmentById(R.id.container_filter_load_types) as FragmentBaseModelFilterSelector
        // Picking Domestic and Ports yields three keys, because the Ports label expands to Import
        // and Export.
        selector.onSelected(arrayListOf(0, 1), arrayListOf("Domestic", "Ports"), "")
        idle()
        root.findViewById<View>(R.id.btn_search).performClick()
        idle()
        assertEquals("T-1042", result!!.findFilterOfType(LoadNumberFilter::class.java)!!.value)
        assertEquals(listOf("Domestic", "Import", "Export"), FiltersMapper.toKeys(result!!.findFilterOfType(LoadTypeFilter::class.java)))

        // A cleared load-number field removes LoadNumberFilter from the result instead of leaving
        // an empty value.
        loadId.setText("")
        root.findViewById<View>(R.id.btn_search).performClick()
        idle()
        assertNull(result!!.findFilterOfType(LoadNumberFilter::class.java))
    }

    @Test
    fun appliedFiltersBecomeTheLoadsRequestKeepingTheTabSettings() {
        val tab = ShipmentsFilterModel().apply { isMyShippers = true; enumTransactionType = EnumTransactionType.Import }
        val filter = CompositeFilter(
            listOf(
                VehicleTypeFilter(listOf(BaseModel("v1", "Flatbed"))), LoadTypeFilter(ports), PickupCitiesFilter(emptyList()),
                LoadNumberFilter("T-7"), FromDateFilter("2026-01-02T00:00:00")
            )
        )
        // Merges the filter into the tab's settings: empty pickup cities become null, the tab's
        // flags and transaction type carry over, and tab.vehicles stays null afterwards.
        val request = FiltersMapper.toShipmentsFilter(filter, tab)
        assertEquals(listOf("v1"), request.vehicles)
        assertEquals(listOf("Import", "Export"), request.transactionTypes)
        assertNull(request.pickupCities)
        assertEquals("T-7", request.shipmentId)
        assertEquals("2026-01-02T00:00:00", request.from)
        assertTrue(request.isFiltered && request.isMyShippers)
        assertEquals(EnumTransactionType.Import, request.enumTransactionType)
        assertNull(tab.vehicles)
        // A null state maps to a request with isFiltered false.
        assertFalse(FiltersMapper.toShipmentsFilter(null as CompositeFilterState?).isFiltered)

        // Empty parts don't make two filters differ.
        val same = CompositeFilter(listOf(LoadTypeFilter(ports), VehicleTypeFilter(emptyList()), LoadNumberFilter(" ")))
        // An empty vehicle list and a blank load number count as absent; filter differs from
        // `same` because it holds a vehicle and other parts.
        assertTrue(CompositeFilter(listOf(LoadTypeFilter(ports))).isSameAs(same))
        assertFalse(filter.isSameAs(same))
    }

    @Test
    fun modesAFilterDoesNotServeAreRejected() {
        // Each of the four calls is given a mode it does not serve and must throw
        // InvalidFilterModeException.
        assertThrows(InvalidFilterModeException::class.java) { FragmentStringFilterSelector.newInstance(FilterMode.TRUCK_TYPES, null) }
        assertThrows(InvalidFilterModeException::class.java) { FiltersMapper.toDateFilter("2026-01-02T00:00:00", FilterMode.LOAD_ID) }
        assertThrows(InvalidFilterModeException::class.java) { MarketplaceDefaultFilterStateBuilder().build(FilterMode.STATUS) }
        // copy swaps in STATUS after construction, so the injector receives a mode it does not
        // serve.
        val status = FilterSelectorUiConfigurations(EnumAppName.Carrier, FilterMode.TRUCK_TYPES, MarketplaceDefaultFilterStateBuilder())
            .copy(filterMode = FilterMode.STATUS)
        assertThrows(InvalidFilterModeException::class.java) { MarketplaceBaseModelFilterInjector(status).filterGroup(activity) }
    }

    @Test
    fun recentlyAppliedFilterIsStoredAndDroppedOnRequest() {
        // Paper must be initialised with a context before the use case can store anything.
        Paper.init(activity)
        val preferences = BaseModelPreferenceHelper(activity, EnumAppName.Carrier)
        val update = UpdateRecentlyAppliedFilterUseCaseImpl(EnumAppName.Carrier)
        // The use case is called through invoke; it stores the state under the Carrier app name.
        update(CompositeFilterState.create(CompositeFilter(listOf(LoadTypeFilter(ports)))))
        val stored = FilterStateFactory.create<RecentlyAppliedFilterState>(activity, EnumAppName.Carrier)!!
        assertEquals(listOf("Import", "Export"), FiltersMapper.toKeys(stored.findStateOfType(LoadTypeFilter::class.java)!!.filter))

        // Storing a filter whose only part is empty leaves nothing to restore, so create returns
        // null.
        update(CompositeFilterState.create(CompositeFilter(listOf(LoadTypeFilter(emptyList())))))
        assertNull(FilterStateFactory.create<RecentlyAppliedFilterState>(activity, EnumAppName.Carrier))

        update(CompositeFilterState.create(CompositeFilter(listOf(LoadTypeFilter(ports)))))
        // With drop_paper_db set, create returns null even though a filter was stored, and the
        // flag is reset to false.
        preferences.putKeyValuePairBoolean("drop_paper_db", true)
        assertNull(FilterStateFactory.create<RecentlyAppliedFilterState>(activity, EnumAppName.Carrier))
        assertFalse(preferences.getBooleanValue("drop_paper_db"))

        // With a vehicle type in preferences, the default IO carrier state filters on that vehicle
        // and on no load type.
        preferences.putVehicleType(BaseModel("v1", "Flatbed"))
        val io = FilterStateFactory.create<DefaultIOCarrierFilterState>(activity, EnumAppName.Carrier)!!
        assertNull(io.filter.findFilterOfType(LoadTypeFilter::class.java)) // every load type, for its own truck
        assertEquals(listOf("v1"), FiltersMapper.toKeys(io.filter.findFilterOfType(VehicleTypeFilter::class.java)))
    }

    @Test
    fun searchViewShowsTheFiltersAndClearsThem() {
        val view = TransactionSearchView(activity)
        var cleared = false
        view.doOnFiltersCleared { state -> cleared = state == null }
        // The search view shows the port types by name, not as the Ports label, joined with the
        // load number by ", ".
        view.setFiltersState(CompositeFilterState.create(CompositeFilter(listOf(LoadTypeFilter(ports), LoadNumberFilter("T-7")))))
        val text = view.findViewById<TextView>(R.id.tv_applied_filters)
        assertEquals("Import, Export, T-7", text.text.toString())
        // Clearing passes a null state to the callback, empties the text and hides the clear
        // button.
        view.findViewById<View>(R.id.btn_clear_filters).performClick()
        assertTrue(cleared)
        assertEquals("", text.text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.btn_clear_filters).visibility)
    }
}
