/*
 * Collects a new truck's details through a Compose form hosted in a view-binding layout, and
 * submits them to an activity-scoped TruckViewModel. The composable draws whichever
 * TruckCreationUiState the view model emits. It shows the editable form for Initial,
 * InfoUpdatedLocally and Error, a spinner for Loading, and a one-time navigation to the documents
 * screen for Success. Typed edits, the vehicle picker result and the accessories dialog all merge
 * into the newTruckModel draft, and handleButtonStatus enables Done only for a valid plate with a
 * non-blank vehicle info key.
 */
package com.elvinex.carrier.ui.activities.fleet.trucks.ui.creation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.abdeveloper.library.MultiSelectDialog
import com.google.android.material.composethemeadapter.MdcTheme
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentAddTruckInfoBinding
import com.elvinex.carrier.ui.activities.truck_profile.TruckViewModel
import com.elvinex.carrier.ui.activities.truck_profile.components.TruckDetails
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.addcarrier.models.MultiSelectBaseModel
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.VehicleModel
import com.evdezo.base_module.model.VehicleSizeCategory
import com.evdezo.base_module.utilities.showMessage
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.trucks.data.error.DuplicateLicensePlateException
import com.evdezo.trucks.presentation.model.TruckCreationUiState
import com.evdezo.trucks.presentation.model.TruckUiModel
import com.evdezo.trucks.required_documents.TruckDocumentMode
import com.evdezo.trucks.utils.isValidPlateNumber

class FragmentAddTruckInfo : Fragment() {

    private var _binding: FragmentAddTruckInfoBinding? = null
    /**
     * Lazy, so `activity` is read on first use after the fragment is attached rather than at
     * construction.
     */
    private val preferenceHelper: PreferenceHelper by lazy { PreferenceHelper(activity) }
    private val country by lazy { preferenceHelper.country }
    /**
     * Scoped to the host activity, so other fragments in the same activity share this creation
     * state.
     */
    private val viewModel: TruckViewModel by activityViewModels { TruckViewModel.Factory(requireContext()) }
    private val navigationHelper: NavigationHelper by lazy { NavigationHelper(activity) }

    /**
     * Working draft of the truck. Every form callback, picker result and accessory selection
     * replaces it, and Done submits it.
     */
    private var newTruckModel: TruckUiModel = TruckUiModel.EMPTY

    /**
     * The success state that has already led to the documents screen, so it is acted on only once.
     */
    private var handledSuccess: TruckCreationUiState.Success? = null

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddTruckInfoBinding.inflate(inflater, container, false)
        val root = binding.root

        binding.composeView.apply {
            // Ties the composition's disposal to the fragment view's lifecycle, matching the
            // lifetime of the binding.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme(setTextColors = true, setDefaultFontFamily = true) {
                    // Each new state emitted by the view model recomposes and re-runs render.
                    val state by viewModel.truckCreationUiState.collectAsState()
                    render(state)
                }
            }
        }

        binding.btnDone.apply {
            setOnClickListener {
                // For Egypt the plate's digits go through convertNumbersToEnglish before sending.
                // Other countries send the plate as typed, and newTruckModel itself is left
                // untouched.
                val newTruckModelMapped = if (country == EnumCountry.Egypt)
                    newTruckModel.copy(plate = Utilities.convertNumbersToEnglish(newTruckModel.plate))
                else
                    newTruckModel

                val accountKey = preferenceHelper.baseAuthorization.accountKey
                viewModel.addPartnerTruck(accountKey, newTruckModelMapped)
            }
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive; `binding` throws from here
        // on.
        _binding = null
    }

    @Composable
    private fun render(state: TruckCreationUiState) {
        return when (state) {
            is TruckCreationUiState.Error -> {
                // After either message the form is redrawn from newTruckModel, so the user's input
                // is kept.
                if (state.error is DuplicateLicensePlateException) {
                    showMessage(getString(R.string.error_duplicate_license_plate))
                } else {
                    showMessage(getString(R.string.something_went_wrong))
                }
                fillTruckDetails(newTruckModel)
            }

            TruckCreationUiState.Initial -> {
                // Only the form is cleared; newTruckModel keeps whatever it held.
                fillTruckDetails(TruckUiModel.EMPTY)
            }

            TruckCreationUiState.Loading -> {
                showLoading()
            }

            is TruckCreationUiState.Success -> {
                // Keyed on the state, the effect runs once per distinct Success. The identity
                // check on handledSuccess also stops a second navigation when a new composition
                // sees the same Success object again. An equal but different instance would still
                // navigate.
                LaunchedEffect(state) {
                    if (handledSuccess !== state) {
                        handledSuccess = state
                        val action = FragmentAddTruckInfoDirections.actionTruckInfoToTruckDocuments(
                            EnumAppName.Carrier,
                            state.truck.key,
                            state.truck,
                            TruckDocumentMode.Creation
                        )
                        findNavController().navigate(action)
                    }
                }
            }

            is TruckCreationUiState.InfoUpdatedLocally -> {
                // The draft echoed back by the view model is drawn, and the Done button is
                // re-evaluated against it.
                val truck = state.truck
                fillTruckDetails(truck)
                handleButtonStatus(truck)
            }

            else -> Unit
        }
    }

    @Composable
    private fun fillTruckDetails(truck: TruckUiModel) {
        // country!! throws if no country is stored in preferences.
        TruckDetails(
            truck,
            country!!,
            { truckInfoChanged ->
                newTruckModel = truckInfoChanged
                // Typed edits update only the local draft and the button; unlike picker and dialog
                // results, they are not passed to the view model.
                handleButtonStatus(newTruckModel)
            },
            { vehicle ->
                navigationHelper.goToSelectVehiclesList(
                    this@FragmentAddTruckInfo,
                    vehicle,
                    preferenceHelper.user.mobileNumber
                )
            },
            { selectedAccessories ->
                showAccessoriesSelectionDialog(selectedAccessories)
            },
            false
        )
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

    private fun handleButtonStatus(truckUiModel: TruckUiModel) {
        binding.btnDone.apply {
            // Both checks must pass; a blank info key disables Done even for a valid plate.
            val plateNumberIsValid = truckUiModel.isValidPlateNumber(country)
            isEnabled = plateNumberIsValid && truckUiModel.info.key.isNotBlank()
        }
    }

    /**
     * Only request code 7 with RESULT_OK is handled. The intent and its "vehicle_model" extra must
     * be present, and the extra must be a BaseModel, or this throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 7: vehicle selection request
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            val selectedItem = data!!.getParcelableExtra<Parcelable>("vehicle_model")!!
            updateSelectedVehicle(vehicleModel = selectedItem as BaseModel)
        }
    }

    private fun updateSelectedVehicle(vehicleModel: BaseModel) {
        // For Egypt or Saudi with a non-Heavy VehicleModel, only the text before the first "/" is
        // kept: "ABC/123" becomes "ABC", and a plate without "/" is unchanged. Any other case
        // keeps the full plate.
        val plate = if ((country == EnumCountry.Egypt || country == EnumCountry.Saudi)
            && vehicleModel is VehicleModel && vehicleModel.vehicleSizeCategory != VehicleSizeCategory.Heavy
        )
            newTruckModel.plate.split("/")[0]
        else
            newTruckModel.plate

        newTruckModel = newTruckModel.copy(plate = plate, info = vehicleModel)
        // Hands the updated draft to the view model as well as storing it locally.
        viewModel.onTruckCreationInfoChange(newTruckModel)
    }

    private fun showAccessoriesSelectionDialog(preSelectedList: List<BaseModel>) {
        val multiSelectBaseModel = prepareBaseModelForAccessoriesDialog(preSelectedList)

        // A minimum of 0 lets the user clear every accessory, and the maximum allows the whole
        // stored list.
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
                    // selectedIds are positions in baseModelArrayList, as built by
                    // prepareBaseModelForAccessoriesDialog. Cancelling leaves the draft unchanged.
                    multiSelectBaseModel.selectedItems = selectedIds
                    val selectedList = getSelectedList(multiSelectBaseModel)
                    updateSelectedAccessories(selectedList)
                }

                override fun onCancel() {}
            })
            .show(
                requireActivity().supportFragmentManager,
                "multiSelectDialog"
            )
    }

    /**
     * Turns the pre-selected accessories into positions in the stored accessories list, matching
     * by key. With stored keys [a, b, c] and pre-selected [c, a], the result is [0, 2]. Keys
     * absent from the stored list are ignored, and a null list selects nothing.
     */
    private fun prepareBaseModelForAccessoriesDialog(preSelectedList: List<BaseModel>?): MultiSelectBaseModel {
        val multiSelectBaseModel = MultiSelectBaseModel()
        multiSelectBaseModel.title = getString(R.string.accessories)
        multiSelectBaseModel.baseModelArrayList = preferenceHelper.accessories
        val preSelectedIndexes = arrayListOf<Int>()
        val baseModelKeys = preferenceHelper.accessories.map { it.key }
        val preSelectedKeys = preSelectedList?.map { it.key }
        preSelectedKeys?.let {
            baseModelKeys.forEachIndexed { index, item ->
                if (it.contains(item)) preSelectedIndexes.add(index)
            }
        }
        multiSelectBaseModel.selectedItems = preSelectedIndexes
        return multiSelectBaseModel
    }

    /**
     * Keeps the stored list's order, not the order of selection. For example, selecting indexes
     * [2, 0] yields the items at 0 then 2.
     */
    private fun getSelectedList(multiSelectBaseModel: MultiSelectBaseModel): ArrayList<BaseModel> {
        val selectedIndexes = multiSelectBaseModel.selectedItems
        val list = multiSelectBaseModel.baseModelArrayList.filterIndexed { index, _ ->
            selectedIndexes.contains(index)
        }
        return ArrayList(list)
    }

    private fun updateSelectedAccessories(list: ArrayList<BaseModel>) {
        // Replaces the whole accessories list; an empty selection clears it.
        newTruckModel = newTruckModel.copy(accessories = list)
        viewModel.onTruckCreationInfoChange(newTruckModel)
    }
}
