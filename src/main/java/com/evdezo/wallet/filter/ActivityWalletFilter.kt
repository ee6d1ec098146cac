/*
 * Shows the user's carriers as a checkable, searchable list and returns the checked carrier keys
 * to the caller as the activity result. onCreate must run its steps in order: getExtras reads the
 * launch arguments, initializeValues builds the request data from stored preferences, and only
 * then is the lazily created view model touched, by the observers and the request for all
 * carriers. The list of selected keys is shared by the adapter's check callback, the reset menu
 * item and the apply button. The empty-state view and the shimmer loader take turns with the list
 * depending on how many carriers are shown.
 */
package com.evdezo.wallet.filter

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evdezo.base_module.model.CarrierListExtras
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesLocale
import com.evdezo.base_module.utilities.hideKeyboard
import com.evdezo.carrierlist.factories.CarriersListFilterType
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.network.CarrierListInjector
import com.evdezo.carrierlist.network.GetCarriersRequest
import com.evdezo.carrierlist.viewmodel.CarrierListViewModel
import com.evdezo.wallet.FragmentWallet
import com.evdezo.wallet.R
import com.evdezo.wallet.databinding.ActivityWalletFilterBinding
import com.evdezo.wallet.databinding.ContentActivityWalletFilterBinding
import kotlinx.coroutines.launch

class ActivityWalletFilter : AppCompatActivity() {
    private lateinit var binding: ContentActivityWalletFilterBinding
    private lateinit var preferenceHelper: BaseModelPreferenceHelper
    /**
     * Built on first access, which needs preferenceHelper and carrierListExtras to be set already.
     * Touching it before initializeValues runs would throw an
     * UninitializedPropertyAccessException.
     */
    private val carrierListViewModel: CarrierListViewModel by lazy {
        CarrierListInjector.provideCarriersViewModel(
            this, carrierListExtras, this, preferenceHelper
        )
    }
    private lateinit var carrierListExtras: CarrierListExtras
    private lateinit var getCarriersRequest: GetCarriersRequest
    lateinit var enumWalletMode: FragmentWallet.WalletMode

    lateinit var searchEditTextView: EditText
    lateinit var carrierSearchView: com.evdezo.design.components.search_view.SearchView
    private lateinit var walletFilterAdapter: WalletFilterAdapter
    lateinit var enumAppName: EnumAppName
    lateinit var mixpanelToken: String
    /**
     * Count passed to controlEmptyState when a search is cleared. Nothing in this class changes it
     * from 0.
     */
    var carrierListSize = 0
    /**
     * Starts as the list from the launch arguments, is changed in place by the adapter callback,
     * and is replaced with a new empty list on reset.
     */
    private var selectedCarriersKeys = ArrayList<String>()

    override fun attachBaseContext(newBase: Context?) {
        // The locale is applied to the incoming context before super so that the activity's
        // resources resolve in the current language.
        UtilitiesLocale.changeApplicationLocale(newBase, EnumLocale.getCurrentLocale(), false)
        super.attachBaseContext(newBase)
    }

    /**
     * The later steps read fields set by the earlier ones, so the order of these calls must stay
     * as it is.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainContentView = ActivityWalletFilterBinding.inflate(layoutInflater)
        setContentView(mainContentView.root)
        setSupportActionBar(mainContentView.toolbarMain)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding = mainContentView.content

        this.title = getString(R.string.drivers)
        getExtras()
        initializeValues()
        initializeClickListeners()
        initializeObservers()
        getCarriersRequest.filterType = CarriersListFilterType.All
        getCarriers(getCarriersRequest)
        // The loader shimmers until setShimmering(false) hides it.
        binding.sflWalletFilterCarriers.startShimmer()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu is prepared again on each invalidation, so clearing it first keeps one reset item.
        menu?.clear()
        menuInflater.inflate(R.menu.wallet_filter_menu, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.item_reset_filter -> {
                resetFilter()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun getExtras() {
        // The arguments must be present; if they are missing, the non-null assertion throws and
        // the activity fails to start.
        with(intent.extras?.getParcelable<WalletFilterArgs>("WalletFilterArgs")!!) {
            // The argument list is used directly as the selection rather than building a new one.
            selectedCarriersKeys = selectedCarriersKeysList
            this@ActivityWalletFilter.mixpanelToken = this.mixpanelToken
            this@ActivityWalletFilter.enumAppName = this.enumAppName
            enumWalletMode = this.walletMode
        }
    }

    fun initializeValues() {
        preferenceHelper = BaseModelPreferenceHelper(this, enumAppName)
        val accountKey = preferenceHelper.baseAuthorization.accountKey
        // There is no device token while the messaging token is not fetched.
        val deviceToken =preferenceHelper.deviceToken.orEmpty()
        val locale = preferenceHelper.locale
        val country = preferenceHelper.country.value
        val detailedVehicleModels = preferenceHelper.detailedVehicleModels
        carrierListExtras = CarrierListExtras(
            accountKey,
            deviceToken,
            locale,
            country,
            detailedVehicleModels,
            enumAppName, mixpanelToken
        )

        // Limits the carrier request to the signed-in account's own key.
        getCarriersRequest = GetCarriersRequest(accountKeys = listOf(carrierListExtras.accountKey))
        searchEditTextView = binding.carrierSearchView.findViewById(R.id.ed_search)
        carrierSearchView = binding.carrierSearchView.findViewById(R.id.carrier_search_view)

    }

    private fun initializeObservers() {
        carrierListViewModel.run {
            lifecycleScope.launch { observeCarriers(carrierListViewModel, this@ActivityWalletFilter) }
        }
    }

    fun fillAdapter(carriersList: ArrayList<Carrier>) {
        controlEmptyState(carriersList.size)

        // A check adds the key and an uncheck removes its first occurrence. add does not test
        // whether the key is already there, so checking "k1" twice leaves it in the list twice.
        walletFilterAdapter = WalletFilterAdapter(
            enumWalletMode,
            this, carriersList
        ) { carrierKey, isChecked, position ->
            if (isChecked)
                selectedCarriersKeys.add(carrierKey)
            else
                selectedCarriersKeys.remove(carrierKey)
            // The adapter is handed the same list again after each toggle so that it reads the
            // current selection.
            walletFilterAdapter.selectedCarriersKey = selectedCarriersKeys
        }
        // Gets the number of rows left after a search, so a query that matches nothing shows the
        // empty state.
        walletFilterAdapter.filterCallback = {
            controlEmptyState(it)
        }
        walletFilterAdapter.selectedCarriersKey = selectedCarriersKeys
        binding.recyclerView.adapter = walletFilterAdapter
    }

    private fun controlEmptyState(carriersListSize: Int) {
        // A size of 0 swaps the list for the empty-state layout; any other size shows the list
        // again.
        if (carriersListSize == 0) {
            binding.layoutWalletFilterEmptyState.root.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.layoutWalletFilterEmptyState.root.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun initializeClickListeners() {
        carrierSearchView.setInteractionListener(object :
            com.evdezo.design.components.search_view.SearchView.OnInteractionListener {
            override fun onTextEmpty() {
                clearSearchAdapter()
            }

            override fun onBackClicked() {
                clearSearchAdapter()
            }

            override fun onCloseClicked() {
                clearSearchAdapter()
            }

            // Filters the adapter's rows by the query and reports the new count through
            // filterCallback.
            override fun doSearch(searchQuery: CharSequence) {
                walletFilterAdapter.filter.filter(searchQuery)
            }

            override fun onTextChange(searchText: CharSequence) {}
        })

        binding.btnApplyFilter.setOnClickListener {
            // The keys are added to the intent that started this activity and sent back with
            // RESULT_OK. The keyboard is hidden before the screen closes.
            intent.putExtra("SelectedFilterKeys", selectedCarriersKeys)
            setResult(RESULT_OK, intent)
            hideKeyboard(this, it)
            onBackPressed()
        }
    }

    private fun getCarriers(getCarriersRequest: GetCarriersRequest) {
        carrierListViewModel.getAllCarriers(getCarriersRequest)
    }

    private fun clearSearchEditText() {
        searchEditTextView.run {
            isEnabled = true
            text.clear()
            clearFocus()
        }
    }

    private fun clearSearchAdapter() {
        // Make sure the adapter is initialized
        if (this::walletFilterAdapter.isInitialized) {
            controlEmptyState(carrierListSize)
            walletFilterAdapter.clearSearch()
        }
    }

    private fun resetFilter() {
        // A new list is assigned instead of clearing the old one, so the list object that came
        // from the launch arguments is not emptied.
        selectedCarriersKeys = ArrayList()
        if (this::walletFilterAdapter.isInitialized)
            walletFilterAdapter.selectedCarriersKey = selectedCarriersKeys
        // The selection is reset first, then the search results, and the search text last.
        hideKeyboard(this, searchEditTextView)
        clearSearchAdapter()
        clearSearchEditText()
    }

    fun setShimmering(isShimmering: Boolean) {
        if (isShimmering)
            binding.sflWalletFilterCarriers.startShimmer()
        else
            binding.sflWalletFilterCarriers.stopShimmer()
        // The loader takes up space only while it is shimmering.
        binding.sflWalletFilterCarriers.visibility = if (isShimmering) View.VISIBLE else View.GONE
    }
}
