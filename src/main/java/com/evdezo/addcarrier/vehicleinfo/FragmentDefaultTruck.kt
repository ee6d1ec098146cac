/*
 * Lets a carrier choose a default truck, in either a profile-editing mode or a registration mode,
 * both driven by `currentMode` from the base fragment. Tapping the truck field opens a separate
 * picker through `Navigator`, and its result comes back through `assignTruckLauncher`, which sets
 * `selectedTruck` and refreshes the shown text. In profile mode the carrier is loaded from
 * `getDriverViewModelScoped`, shown, and on submit only the new vehicle key is sent. In
 * registration mode a request model from the arguments receives the chosen key and is passed to
 * `IdentityModuleController.addCarrier`, with results arriving through the shared identity view
 * model's LiveData.
 */
package com.evdezo.addcarrier.vehicleinfo

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.evdezo.addcarrier.R
import com.evdezo.addcarrier.common.base.BaseQualificationFragment
import com.evdezo.addcarrier.common.getCarrierUserModel
import com.evdezo.addcarrier.databinding.FragmentDefaultTruckBinding
import com.evdezo.addcarrier.models.CarrierUser
import com.evdezo.base_module.model.AddCarrierRequestModel
import com.evdezo.base_module.navigation.Navigator
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.utilities.constants.StaticCarrierData
import com.evdezo.base_module.utilities.enums.CarrierType
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.formatLicensePlateForDisplay
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.identity_module.IdentityModuleController
import com.evdezo.identity_module.controllers.add_carrier.AddCarrierIdentityModuleViewModel
import com.evdezo.identity_module.model.User
import com.evdezo.trucks.presentation.model.TruckUiModel

class FragmentDefaultTruck : BaseQualificationFragment() {

    /**
     * Assigned in onCreateViewBinding, which runs before onViewCreated and every other use of the
     * views here.
     */
    private lateinit var binding: FragmentDefaultTruckBinding
    /**
     * Assigned only in registration mode, from the fragment arguments, so registration submits
     * need that argument present before prepareAddCarrierRequestModel touches it.
     */
    private lateinit var addCarrierRequestModel: AddCarrierRequestModel
    /**
     * Truck picked in this session; it takes precedence over carrierUser both for display and for
     * what gets submitted.
     */
    private var selectedTruck: TruckUiModel? = null

    /**
     * Filled only by the profile-mode observer, so in registration mode it stays null and the save
     * button is kept disabled by controlUpdateProfileVisibility.
     */
    private var carrierUser: CarrierUser? = null

    private val addCarrierIdentityModuleViewModel: AddCarrierIdentityModuleViewModel by activityViewModels()

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires; a cancelled picker leaves the previous selection untouched.
     */
    private val assignTruckLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // If the "truck" extra is missing this becomes null and fillVehicleInfo falls back to
            // the loaded carrier's vehicle.
            selectedTruck = result.data?.getParcelableExtra("truck")
            fillVehicleInfo()
        }
    }

    override fun getExtras() {

    }

    override fun initializeValues() {

    }

    override fun initializeObservers() {

    }

    override fun shouldShowTermsAndConditions(): Boolean {
        return true
    }

    override fun submitAction() {
        when (currentMode) {
            QualificationMode.Profile -> updateProfileAction()
            QualificationMode.Registration -> {
                // The keyboard is hidden before validation so any required-field error is visible.
                Utilities.hideKeyboard(activity as Activity?)
                if (isValidInput()) {
                    addCarrierRequest()
                }
            }
        }
    }

    override fun getContentView() = R.layout.fragment_default_truck

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        binding = FragmentDefaultTruckBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showModeCorrespondingFields()
        binding.tvDefaultTruck.setOnClickListener { openDefaultTruckSelection() }

        // Profile mode shows a loader until the carrier arrives; registration relabels the next
        // button and reads its request model from arguments.
        when (currentMode) {
            QualificationMode.Profile -> {
                showProgress(getString(R.string.loading))
                initializeVariablesForProfileMode()
                initializeObserversForProfileMode()
            }

            QualificationMode.Registration -> {
                bindingBaseQualifications.btnNext.text = getString(R.string.register_next)
                getExtrasForRegistration()
                initializeObserversForRegistrationMode()
            }
        }

        // Installed after the initial setup so later text changes, including those from
        // fillVehicleInfo, re-evaluate the save button.
        controlSubmissionButton()
    }

    private fun initializeVariablesForProfileMode() {
        getDriverViewModelScoped.getDriverInfo(preferenceHelper.getCarrierUserModel())
    }

    private fun initializeObserversForProfileMode() {
        // Each emission replaces the stored carrier and redraws the field; since selectedTruck
        // wins in fillVehicleInfo, a session pick is not overwritten.
        getDriverViewModelScoped.carrierLiveData.observe(viewLifecycleOwner) { carrierUser ->
            hideProgress()
            this.carrierUser = carrierUser

            fillVehicleInfo()
        }

        getDriverViewModelScoped.successResponseLiveData.observe(viewLifecycleOwner) {
            // Only the 103 code counts as a completed update here; other values on this LiveData
            // are ignored.
            if (it == 103) {
                hideProgress()
                Utilities.showToast(
                    activity as Activity?,
                    getString(R.string.success_update_profile),
                )

                if (currentMode == QualificationMode.Profile) {
                    findNavController().popBackStack()
                }
            }
        }

        getDriverViewModelScoped.failResponseLiveData.observe(viewLifecycleOwner) {
            hideProgress()
            Utilities.showToast(activity as Activity?, getString(R.string.something_went_wrong))
        }
    }

    private fun fillVehicleInfo() {
        // Fixed left-to-right direction keeps the plate before the vehicle type even in
        // right-to-left locales.
        binding.tvDefaultTruck.changeTextDirection(View.TEXT_DIRECTION_LTR)
        if (selectedTruck != null) {
            val plate = selectedTruck?.plate?.formatLicensePlateForDisplay()
            val vehicleType = selectedTruck?.info?.name

            // The left-to-right mark (U+200E) after the dash keeps the type name on the right; for
            // plate "12 AB" and type "Box" the text reads "12 AB - Box".
            binding.tvDefaultTruck.text = "$plate - \u200E$vehicleType"
        } else {
            val plate = carrierUser?.vehiclePlate?.formatLicensePlateForDisplay()
            val vehicleType = carrierUser?.vehicleType?.name

            binding.tvDefaultTruck.text = "$plate - \u200E$vehicleType"
        }
    }

    private fun controlSubmissionButton() {
        binding.tvDefaultTruck.doAfterTextChanged { controlUpdateProfileVisibility() }
    }

    private fun controlUpdateProfileVisibility() {
        // Without a loaded carrier there is nothing to compare against, so saving stays disabled.
        if (carrierUser == null) {
            setSaveButtonEnabled(false)
            return
        }

        setSaveButtonEnabled(isDataChanged())
    }

    /**
     * With stored key "k1": picking "k2" gives true, picking "k1" again gives false, and no pick
     * at all gives false.
     */
    private fun isDataChanged(): Boolean {
        return selectedTruck != null &&
                carrierUser?.vehicleKey != selectedTruck?.key
    }

    private fun getExtrasForRegistration() {
        // Copied into a local so the null check smart-casts the value used below.
        val arguments = arguments

        if (arguments != null) {
            addCarrierRequestModel =
                arguments["ADD_CARRIER_REQUEST_MODEL"] as AddCarrierRequestModel
        }
    }

    private fun initializeObserversForRegistrationMode() {
        // Carrier-persona apps receive the full created User and store it; other personas receive
        // only the new carrier's key.
        if (enumAppName.personaType == EnumPersonaType.CARRIER) {
            addCarrierIdentityModuleViewModel.carrierMutableLiveData.observe(viewLifecycleOwner) { carrierModel: User ->
                successAddingCarrier(carrierModel)

                MixPanelLogHelper.mixPanelIdentifyUser(
                    mixPanel,
                    carrierModel.accountKey,
                    carrierModel.mobileNumber,
                    carrierModel.fullName,
                    carrierModel.enumAccountStates.name,
                )
            }

        } else {
            addCarrierIdentityModuleViewModel.carrierKeyMutableLiveData.observe(
                viewLifecycleOwner,
            ) { carrierKey: String ->
                hideProgress()

                registerProcessViewModel?.vehicleInfoUpdated(carrierKey)
            }
        }

        // Any error code is handled the same way: stop the loader and show a generic message.
        addCarrierIdentityModuleViewModel.failResponseErrorCode.observe(viewLifecycleOwner) {
            hideProgress()
            Utilities.showToast(activity as Activity?, getString(R.string.something_went_wrong))
        }
    }

    private fun successAddingCarrier(carrierModel: User) {
        hideProgress()

        user = carrierModel
        // The created user is saved as JSON in preferences before the registration flow moves on
        // with its account key.
        preferenceHelper.putCarrierUser(Gson().toJson(carrierModel))
        registerProcessViewModel?.vehicleInfoUpdated(carrierModel.accountKey)
    }

    private fun addCarrierRequest() {
        prepareAddCarrierRequestModel()

        // The loader stays up until one of the observers in initializeObserversForRegistrationMode
        // hides it.
        showProgress(getString(R.string.loading_register))

        val identityModuleController =
            IdentityModuleController.getInstance(activity as Activity?, enumAppName.name)
        // Carrier personas, and the GO app when the stored carrier type is IO, add the carrier
        // without a partner key; other partner apps pass their own account key; the remaining GO
        // case passes the stored partner key.
        if (enumAppName.personaType == EnumPersonaType.CARRIER
            || (enumAppName == EnumAppName.GO && StaticCarrierData.getCarrierData().carrierType == CarrierType.IO)
        ) {
            identityModuleController.addCarrier(
                addCarrierRequestModel,
                enumAppName,
            )
        } else if (enumAppName.personaType == EnumPersonaType.PARTNER && enumAppName != EnumAppName.GO) {
            identityModuleController.addCarrier(
                preferenceHelper.getBaseAuthorization().accountKey,
                addCarrierRequestModel,
                enumAppName,
            )
        } else if (enumAppName == EnumAppName.GO) {
            identityModuleController.addCarrier(
                StaticCarrierData.getCarrierData().partnerKey,
                addCarrierRequestModel,
                enumAppName,
            )
        }
    }

    private fun prepareAddCarrierRequestModel() {
        // Without a pick, the request model keeps whatever default vehicle key it arrived with.
        if (selectedTruck != null) {
            addCarrierRequestModel.setDefaultVehicleKey(selectedTruck?.key)
        }
    }

    private fun openDefaultTruckSelection() {
        // Ignores taps while the fragment is not visible, so the picker is not launched over
        // another screen.
        if (!isVisible) return

        // Preselects the session pick, else the stored vehicle, else an empty key when neither
        // exists.
        val selectedKey = selectedTruck?.key ?: (carrierUser?.vehicleKey ?: "")
        val isRegistrationFlow = (currentMode == QualificationMode.Registration)

        // GO uses its own picker target; every other app uses the generic one, both returning
        // through assignTruckLauncher.
        when (this.enumAppName) {
            EnumAppName.GO -> activity?.let { act ->
                Navigator.assistedNavigation(
                    act,
                    assignTruckLauncher,
                    Target.AssignTruckGoApp(selectedKey, isRegistrationFlow)
                )
            }
            else -> activity?.let { act ->
                Navigator.assistedNavigation(
                    act,
                    assignTruckLauncher,
                    Target.AssignTruck(selectedKey, isRegistrationFlow)
                )
            }
        }
    }

    private fun updateProfileAction() {
        // With no new pick there is nothing to send, so submit does nothing.
        if (selectedTruck == null) return

        showProgress(getString(R.string.loading_update_profile))

        getDriverViewModelScoped.updateCarrierDefaultVehicle(selectedTruck!!.key)
    }

    private fun showModeCorrespondingFields() {
        val current = currentMode

        if (current == QualificationMode.Registration) {
            // INVISIBLE rather than GONE keeps the helper's space, so the layout does not shift
            // between modes.
            binding.tvHelperInfo.visibility = View.INVISIBLE
        } else if (current == QualificationMode.Profile) {
            binding.tvHelperInfo.visibility = View.VISIBLE
        }
    }

    override fun isSkip(): Boolean {
        return false
    }

    private fun isValidInput(): Boolean {
        // Registration cannot proceed until the truck field passes the view's required-field
        // check.
        return binding.tvDefaultTruck.validateRequiredField()
    }

    /**
     * Shifting focus to other views on pause takes it off the truck field before the fragment
     * leaves the screen.
     */
    override fun onPause() {
        super.onPause()

        // Move focus away from the truck input
        bindingBaseQualifications.tvTermsAndConditions.requestFocus()
        binding.tvHelperInfo.requestFocus()
    }
}
