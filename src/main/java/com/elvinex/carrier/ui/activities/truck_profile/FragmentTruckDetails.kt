/*
 * Edits one truck's details in a Compose form hosted by this fragment. The form starts from the
 * navigation argument and then redraws from the activity-scoped TruckViewModel's
 * truckDetailsUiState. Form edits go through checkForChanges, which compares them to the baseline
 * truck and keeps a pending copy in updatedTruck. Vehicle choices come back from another screen
 * through onActivityResult, and accessory choices come from a multi-select dialog; both are merged
 * into that copy and pushed to the view model. The save item and back handling depend on the
 * pending copy's plate check. Saving sends the copy to updatePartnerTruckDetails, and a
 * remote-update state makes it the new baseline and leaves the screen.
 */
package com.elvinex.carrier.ui.activities.truck_profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.abdeveloper.library.MultiSelectDialog
import com.google.android.material.composethemeadapter.MdcTheme
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentTruckDetailsBinding
import com.elvinex.carrier.ui.activities.truck_profile.components.TruckDetails
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.addcarrier.models.MultiSelectBaseModel
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.VehicleModel
import com.evdezo.base_module.model.VehicleSizeCategory
import com.evdezo.base_module.utilities.lazyMutable
import com.evdezo.base_module.utilities.showDiscardChangesDialog
import com.evdezo.base_module.utilities.showMessage
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.trucks.data.error.DuplicateLicensePlateException
import com.evdezo.trucks.presentation.model.TruckDetailsUiState
import com.evdezo.trucks.presentation.model.TruckUiModel
import com.evdezo.trucks.utils.isSameAs
import com.evdezo.trucks.utils.isValidPlateNumber

class FragmentTruckDetails : Fragment() {

    val args: FragmentTruckDetailsArgs by navArgs()
    private var _binding: FragmentTruckDetailsBinding? = null
    private val binding get() = _binding!!
    /**
     * Baseline every edit is compared against; starts as the navigation argument and is replaced
     * only after a remote update succeeds.
     */
    private var truck: TruckUiModel by lazyMutable { args.truck }
    /**
     * Pending edited truck, or null when nothing differs from the baseline; everything that saves
     * or enables saving reads this.
     */
    private var updatedTruck: TruckUiModel? = null
    private val preferenceHelper by lazy { PreferenceHelper(activity) }
    private val country: EnumCountry by lazy { preferenceHelper.getCountry() }
    /**
     * Scoped to the host activity, so the view model outlives this fragment's view and its last
     * state is what render shows when the view is rebuilt.
     */
    private val viewModel: TruckViewModel by activityViewModels { TruckViewModel.Factory(requireContext()) }
    private val navigationHelper by lazy { NavigationHelper(activity) }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val inflater = requireActivity().menuInflater
        // onPrepareOptionsMenu runs again on every invalidateOptionsMenu call, so the menu is
        // inflated only while its save item is missing, which keeps it from being added twice.
        if (menu.findItem(R.id.item_save_profile_info) == null) inflater.inflate(R.menu.menu_profile_info, menu)
        menu.findItem(R.id.item_save_profile_info).isEnabled = shouldShowToolbarActions()
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_save_profile_info -> {
                // With no pending copy the click is reported as unhandled and nothing is saved.
                updatedTruck?.let {
                    saveUpdates()
                    true
                } ?: false
            }
            else -> {
                false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTruckDetailsBinding.inflate(inflater, container, false)
        val view = binding.root

        binding.composeView.apply {
            // Disposes the composition together with the fragment's view tree, in step with
            // _binding being cleared in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme(setTextColors = true, setDefaultFontFamily = true) {
                    // collectAsState recomposes render whenever the view model emits a new state.
                    render(viewModel.truckDetailsUiState.collectAsState().value)
                }
            }
        }
        return view
    }

    @Composable
    private fun render(state: TruckDetailsUiState) {
        // Initial draws the baseline truck; states not matched here or below draw nothing.
        when (state) {
            is TruckDetailsUiState.Initial -> fillTruckDetails(truck)
            is TruckDetailsUiState.Error -> renderErrorState(state.error)
            is TruckDetailsUiState.Loading -> showLoading()
            is TruckDetailsUiState.Success -> renderSuccessState(state)
            else -> {
                // Do nothing.
            }
        }
    }

    @Composable
    private fun renderSuccessState(success: TruckDetailsUiState.Success) {
        when (success) {
            is TruckDetailsUiState.TruckLoaded -> renderTruckLoadedState(success)
            is TruckDetailsUiState.TruckUpdated -> renderTruckUpdatedState(success)
            else -> {
                // Do nothing.
            }
        }
    }

    @Composable
    private fun renderTruckUpdatedState(updatedState: TruckDetailsUiState.TruckUpdated) {
        when (updatedState) {
            is TruckDetailsUiState.TruckUpdatedLocally -> {
                fillTruckDetails(updatedState.truck)
                // Runs the same baseline comparison as a form edit, so updatedTruck and the save
                // item follow the copy the view model echoes back.
                checkForChanges(updatedState.truck)
            }
            is TruckDetailsUiState.TruckUpdatedRemotely -> {
                // Clearing the pending copy after the new baseline is set means a later back press
                // is not treated as having unsaved changes.
                truck = updatedState.truck
                updatedTruck = null
                showMessage(getString(R.string.truck_updated_successfully))
                findNavController().navigateUp()
            }
            else -> {
                // Do nothing.
            }
        }
    }

    @Composable
    private fun renderTruckLoadedState(loaded: TruckDetailsUiState.TruckLoaded) {
        fillTruckDetails(loaded.truck)
    }

    @Composable
    private fun renderErrorState(error: Throwable) {
        showError(error)
        // Redraws with the pending edits when there are any, so a failed save keeps what the user
        // typed.
        val truckDetails = updatedTruck ?: truck
        fillTruckDetails(truckDetails)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so the callback goes away with the view; created enabled, so
        // it takes every back press while the view exists.
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed()
                }
            })
    }

    private fun shouldShowToolbarActions(): Boolean {
        // The receiver is null when nothing is pending; enabling save and prompting on back both
        // depend on this result.
        return updatedTruck.isValidPlateNumber(country)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun updateSaveButtonState() {
        // Triggers onPrepareOptionsMenu, which recomputes whether the save item is enabled.
        requireActivity().invalidateOptionsMenu()
    }

    private fun showError(error: Throwable) {
        when (error) {
            is DuplicateLicensePlateException -> showMessage(
                getString(R.string.error_duplicate_license_plate)
            )
            else -> showMessage(getString(R.string.something_went_wrong))
        }
    }

    @Composable
    private fun showLoading() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = colorResource(id = R.color.colorAccent))
        }
    }

    @Composable
    private fun fillTruckDetails(truck: TruckUiModel) {
        // Truck type opens the vehicle list for a result under VEHICLE_REQUEST_CODE, passing the
        // lambda's argument and the stored user's mobile number; the result arrives in
        // onActivityResult.
        TruckDetails(
            truck = truck,
            country = country,
            onChanged = ::checkForChanges,
            onTruckTypeClicked = {
                navigationHelper.navigateToVehiclesListScreen(
                    this@FragmentTruckDetails,
                    VEHICLE_REQUEST_CODE,
                    it,
                    preferenceHelper.getUser().mobileNumber
                )
            },
            onAccessoriesClicked = ::showAccessoriesSelectionDialog
        )
    }

    private fun checkForChanges(changedTruck: TruckUiModel) {
        // Compares against the baseline, not the previous pending copy, so editing values back to
        // the original clears updatedTruck and disables save.
        val isUpdated = !truck.isSameAs(changedTruck)
        this.updatedTruck = if (isUpdated) changedTruck else null
        updateSaveButtonState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == VEHICLE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Both the intent and its "vehicle_model" extra are required non-null on a successful
            // result.
            val vehicleModel: BaseModel =
                data!!.getParcelableExtra("vehicle_model")!!
            updateSelectedVehicle(vehicleModel)
        }
    }

    private fun updateSelectedVehicle(vehicleModel: BaseModel) {
        // Builds on the pending copy when there is one, so earlier edits survive a vehicle change.
        updatedTruck = updatedTruck?.copy(info = vehicleModel) ?: truck.copy(
            info = vehicleModel
        )
        // For Egypt or Saudi with a VehicleModel that is not Heavy, the plate keeps only the text
        // before the first "/": "ABC/123" becomes "ABC", and a plate with no "/" is unchanged.
        if (country == EnumCountry.Egypt || country == EnumCountry.Saudi) {
            if (vehicleModel is VehicleModel && vehicleModel.vehicleSizeCategory != VehicleSizeCategory.Heavy) {
                updatedTruck = updatedTruck?.copy(plate = updatedTruck?.plate?.split("/")?.get(0) ?: "")
            }
        }
        // updatedTruck was assigned just above, so it is non-null here.
        viewModel.onTruckDetailsChange(updatedTruck!!)
    }

    private fun showAccessoriesSelectionDialog(selectedAccessories: List<BaseModel>?) {
        val multiSelectBaseModel = prepareBaseModelForAccessoriesDialog(selectedAccessories)
        MultiSelectDialog()
            .title(multiSelectBaseModel.title)
            .titleSize(25f)
            .positiveText(getString(R.string.confirm))
            .negativeText(getString(R.string.cancel))
            .setMinSelectionLimit(0)
            .setMaxSelectionLimit(multiSelectBaseModel.baseModelArrayList.size)
            .preSelectIDsList(multiSelectBaseModel.selectedItems)
            .multiSelectList(multiSelectBaseModel.multiSelectModelList)
            .onSubmit(object : MultiSelectDialog.SubmitCallbackListener {
                override fun onSelected(
                    selectedIds: ArrayList<Int>,
                    selectedNames: ArrayList<String>,
                    dataString: String
                ) {
                    // The ids are positions in baseModelArrayList, matching how
                    // prepareBaseModelForAccessoriesDialog built the preselection.
                    multiSelectBaseModel.selectedItems = selectedIds
                    val selectedList = getSelectedList(multiSelectBaseModel)
                    updateSelectedAccessories(selectedList)
                }

                // Cancelling leaves the truck's accessories unchanged.
                override fun onCancel() = Unit

            })
            .show(requireActivity().supportFragmentManager, "multiSelectDialog")
    }

    private fun prepareBaseModelForAccessoriesDialog(selectedAccessories: List<BaseModel>?): MultiSelectBaseModel {
        val multiSelectBaseModel = MultiSelectBaseModel()
        multiSelectBaseModel.title = getString(R.string.accessories)
        multiSelectBaseModel.baseModelArrayList = preferenceHelper.getAccessories()
        val selectedItems = ArrayList<Int>()
        // Preselection is by key: with stored keys [a, b, c] and a truck holding b and c,
        // selectedItems becomes [1, 2]. A null list preselects nothing. Both getAccessories calls
        // are expected to return the same order.
        val accessoriesList = preferenceHelper.getAccessories().map { it.key }
        val selectedAccessoriesKeys = selectedAccessories?.map { it.key }
        selectedAccessoriesKeys?.let { keys ->
            accessoriesList.forEachIndexed { index, key ->
                if (keys.contains(key)) {
                    selectedItems.add(index)
                }
            }
        }
        multiSelectBaseModel.selectedItems = selectedItems
        return multiSelectBaseModel
    }

    private fun getSelectedList(multiSelectBaseModel: MultiSelectBaseModel): ArrayList<BaseModel> {
        val selectedItems = multiSelectBaseModel.selectedItems
        val allItems: List<BaseModel> = multiSelectBaseModel.baseModelArrayList
        // Keeps stored order whatever the id order, so ids [2, 0] yield items 0 then 2.
        return allItems
            .filterIndexed { index, _ -> selectedItems.contains(index) }
            .let { ArrayList(it) }
    }

    private fun updateSelectedAccessories(selectedList: ArrayList<BaseModel>) {
        // With a pending copy, only its accessories change. Otherwise the baseline is copied, so
        // the other pending edits are not lost.
        updatedTruck?.let {
            updatedTruck = updatedTruck?.copy(accessories = selectedList)
            viewModel.onTruckDetailsChange(updatedTruck!!)
        } ?: run {
            truck
                .copy(accessories = selectedList)
                .also {
                    updatedTruck = it
                    // Sends a second copy built the same way as the one stored in updatedTruck.
                    viewModel.onTruckDetailsChange(truck.copy(accessories = selectedList))
                }
        }
    }

    private fun handleBackPressed() {
        // The save option of the prompt does not pop the screen itself; leaving happens once
        // TruckUpdatedRemotely arrives. Discard pops without saving.
        if (shouldShowToolbarActions()) {
            showDiscardChangesDialog(
                positiveButtonClickListener = { _, _ -> saveUpdates() },
                negativeButtonClickListener = { _, _ -> findNavController().popBackStack() })
        } else {
            findNavController().popBackStack()
        }
    }

    private fun saveUpdates() {
        updatedTruck?.let {
            var truckDetails = it
            // For Egypt the plate's digits go through convertNumbersToEnglish before sending;
            // updatedTruck itself keeps the plate as typed.
            if (country == EnumCountry.Egypt) {
                val truckPlate = Utilities.convertNumbersToEnglish(it.plate)
                truckDetails = truckDetails.copy(plate = truckPlate)
            }
            viewModel.updatePartnerTruckDetails(truckDetails)
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the vehicle list's result.
         */
        private const val VEHICLE_REQUEST_CODE = 7
    }
}
