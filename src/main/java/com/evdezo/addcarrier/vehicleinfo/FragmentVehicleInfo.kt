/*
 * Drives the vehicle-information step of a carrier flow in two modes chosen by currentMode. In
 * Registration, a new truck is created and a carrier is then added. In Profile, a loaded carrier's
 * vehicle type, plate and accessories are edited and saved. In Registration, submitAction
 * validates the form, builds a TruckUiModel and sends it to the activity-scoped
 * RegistrationTrucksViewModel; a Success state writes the truck key into addCarrierRequestModel
 * and calls IdentityModuleController, while the fragment reacts to the carrier, key and error
 * LiveData of AddCarrierIdentityModuleViewModel. In Profile, the driver view model loads the
 * carrier into carrierUser, the form is filled from it, and text changes compare the form with
 * carrierUser to enable saving. The vehicle type returns from a separate list screen through
 * onActivityResult, accessories come from a multi-select dialog, and Egypt and Saudi plates are
 * checked against country-specific patterns.
 */
package com.evdezo.addcarrier.vehicleinfo

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.abdeveloper.library.MultiSelectDialog
import com.google.gson.Gson
import com.evdezo.addcarrier.R
import com.evdezo.addcarrier.common.Analytics
import com.evdezo.addcarrier.common.base.BaseQualificationFragment
import com.evdezo.addcarrier.databinding.FragmentVehicleInfoBinding
import com.evdezo.addcarrier.models.CarrierUser
import com.evdezo.addcarrier.models.MultiSelectBaseModel
import com.evdezo.base_module.model.AddCarrierRequestModel
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.model.VehicleModel
import com.evdezo.base_module.model.VehicleSizeCategory
import com.evdezo.base_module.navigation.Navigator
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.utilities.constants.StaticCarrierData
import com.evdezo.base_module.utilities.enums.CarrierType
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesText
import com.evdezo.design.components.inputViews.TextInputView
import com.evdezo.identity_module.IdentityModuleController
import com.evdezo.identity_module.controllers.add_carrier.AddCarrierIdentityModuleViewModel
import com.evdezo.identity_module.model.User
import com.evdezo.trucks.presentation.components.PlateTextWatcher
import com.evdezo.trucks.presentation.model.TruckCreationUiState
import com.evdezo.trucks.presentation.model.TruckUiModel
import java.util.ArrayList
import java.util.Calendar

/**
 * Qualification step whose fields, labels, observers and analytics names all switch on currentMode
 * from BaseQualificationFragment.
 */
class FragmentVehicleInfo : BaseQualificationFragment() {

    /**
     * Filled only by getExtrasForRegistration from the ADD_CARRIER_REQUEST_MODEL argument, so it
     * is usable only in Registration mode when arguments are present; reading it otherwise throws
     * UninitializedPropertyAccessException. The truck-creation collector writes the created
     * truck's key into it.
     */
    lateinit var addCarrierRequestModel: AddCarrierRequestModel
    private val addCarrierIdentityModuleViewModel: AddCarrierIdentityModuleViewModel by activityViewModels()

    /**
     * Request code for the vehicle list screen; onActivityResult only acts on results that carry
     * this same value.
     */
    private val LAUNCH_VEHICLES_LIST_SCREEN_CODE = 1
    /**
     * Activity-scoped, so the truck creation state outlives this fragment's view and is shared
     * with other fragments of the same activity; the factory receives the context and enumAppName.
     */
    private val trucksViewModel: RegistrationTrucksViewModel by activityViewModels {
        RegistrationTrucksViewModel.Factory(requireContext(), enumAppName)
    }

    private lateinit var binding: FragmentVehicleInfoBinding

    override fun getContentView(): Int
        = R.layout.fragment_vehicle_info

    /**
     * Set only by the profile carrier observer; while it is null, the save button stays disabled
     * and the analytics carrier values are missing.
     */
    private var carrierUser: CarrierUser? = null
    /**
     * The chosen vehicle type; in Egypt and Saudi it holds the detailed model found in
     * preferences, whose size category drives trailer plate handling.
     */
    private var selectedVehicle: BaseModel? = null
    /**
     * Null until fillVehicleInfo or the accessories dialog sets it; updateProfileAction requires
     * it to be non-null.
     */
    private var selectedAccessoriesList: ArrayList<BaseModel>? = null

    /**
     * Read once on first use, so later preference changes to the country are not seen by this
     * fragment instance.
     */
    private val country by lazy { preferenceHelper.country}

    override fun getExtras() {
    }

    override fun initializeValues() {
    }

    override fun shouldShowTermsAndConditions(): Boolean {
        return true
    }

    override fun initializeObservers() {

    }

    /**
     * In Registration a valid form only starts truck creation; the carrier request is sent later,
     * when the truck collector sees a Success.
     */
    override fun submitAction() {

        when (currentMode) {
            QualificationMode.Profile -> updateProfileAction()
            QualificationMode.Registration -> {
                Utilities.hideKeyboard(activity)
                val isValid = isValidInput()
                if (isValid) {
                    addVehicle()
                }
            }
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        binding = FragmentVehicleInfoBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * controlSubmissionButton runs last, after initView has attached the fields' own listeners and
     * the mode-specific setup is done.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showModeCorrespondingFields()
        initView()
        when (currentMode) {
            QualificationMode.Profile -> {
                // The progress indicator stays until the carrier observer hides it.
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
        controlSubmissionButton()
    }

    /**
     * Shows one view group per mode and hides the other.
     */
    private fun showModeCorrespondingFields() {
        when (currentMode) {
            QualificationMode.Registration -> {
                binding.groupProfile.isVisible = false
                binding.groupRegistration.isVisible = true
            }

            QualificationMode.Profile -> {
                binding.groupRegistration.isVisible = false
                binding.groupProfile.isVisible = true
            }
        }
    }

    private fun initView() {

        // Only Egypt and Saudi get plate formatting and format checks; other countries only
        // require a non-empty plate in isValidInput.
        if (country == EnumCountry.Egypt || country == EnumCountry.Saudi) {

            binding.tvPlateNumber.setHint(getString(R.string.hint_license_plate_number))

            binding.tvPlateNumber.addTextWatcher {
                PlateTextWatcher(it, country)
            }

            binding.tvTrailerPlateNumber.addTextWatcher {
                PlateTextWatcher(it, country)
            }

            // The format is checked only once the required-field check passes, so an empty field
            // is not given a format error.
            binding.tvPlateNumber.doAfterTextChanged {
                if ((country == EnumCountry.Egypt || country == EnumCountry.Saudi) && binding.tvPlateNumber.validateRequiredField()) {
                    validatePlateField(binding.tvPlateNumber)
                }
            }

            // In Egypt the trailer plate is treated as required; in Saudi it is optional, so a
            // blank value clears any error and only a non-blank one is format-checked.
            binding.tvTrailerPlateNumber.doAfterTextChanged {
                if (country == EnumCountry.Egypt) {
                    if (binding.tvTrailerPlateNumber.validateRequiredField()) {
                        validatePlateField(binding.tvTrailerPlateNumber)
                    }
                } else if (country == EnumCountry.Saudi) {
                    if (!binding.tvTrailerPlateNumber.text.isNullOrBlank()) {
                        if (binding.tvTrailerPlateNumber.validateRequiredField())
                            validatePlateField(binding.tvTrailerPlateNumber)
                    } else binding.tvTrailerPlateNumber.error = null
                }
            }
        }

        binding.tvTruckType.setOnClickListener {
            when (currentMode) {
                QualificationMode.Profile -> {
                    // Only navigates once the carrier has loaded and selectedVehicle is set; the
                    // mobile number comes from the carrier user JSON stored in preferences.
                    selectedVehicle?.let {
                        Navigator.assistedNavigation(
                            this, Target.VehicleList(
                                vehicleModel = it,
                                Gson().fromJson(preferenceHelper.carrierUser,
                                    User::class.java).mobileNumber,
                                LAUNCH_VEHICLES_LIST_SCREEN_CODE,
                                enumAppName,
                                mixpanelToken
                            )
                        )
                    }
                }

                // Passes the vehicle and mobile number carried by the registration request, which
                // needs addCarrierRequestModel to be initialised.
                QualificationMode.Registration -> {
                    Navigator.assistedNavigation(
                        this, Target.VehicleList(
                            vehicleModel = addCarrierRequestModel.vehicleModel,
                            addCarrierRequestModel.mobile,
                            LAUNCH_VEHICLES_LIST_SCREEN_CODE,
                            enumAppName,
                            mixpanelToken
                        )
                    )
                }
            }
        }
        binding.tvAccessories.setOnClickListener {
            showAccessoriesSelectionDialog()
            // Moves focus to the terms text, off the input fields.
            bindingBaseQualifications.tvTermsAndConditions.requestFocus()
        }

        binding.tvVehicleLicenseExpiryDate.setOnClickListener {
            showDatePicker(binding.tvVehicleLicenseExpiryDate)
        }
    }

    private fun initializeVariablesForProfileMode() {
        // user must be non-null here, or this throws NullPointerException.
        getDriverViewModelScoped.getDriverInfo(user!!)
    }

    private fun initializeObserversForProfileMode() {

        // Each carrier emission replaces carrierUser and refills the form, which also resets
        // selectedVehicle and the accessories to the stored values.
        getDriverViewModelScoped.carrierLiveData.observe(viewLifecycleOwner) {
            hideProgress()
            carrierUser = it
            fillVehicleInfo()
        }

        getDriverViewModelScoped.successResponseLiveData.observe(viewLifecycleOwner) {
            // Only the value 103 is treated as a completed update; other values are ignored.
            if (it == 103) {
                hideProgress()
                Utilities.showToast(activity, getString(R.string.success_update_profile))
                logDataSuccessfullyChanged()
                // Only the vehicle type is copied into carrierUser; logging runs first, so it
                // still compares the form against the old values.
                selectedVehicle?.let { vehicle -> carrierUser?.vehicleType = vehicle }
                if (currentMode == QualificationMode.Registration)
                    registerProcessViewModel?.vehicleInfoUpdated()
                else
                    findNavController().popBackStack()
            }
        }

        getDriverViewModelScoped.failResponseLiveData.observe(viewLifecycleOwner) { _ ->
            hideProgress()
            Utilities.showToast(activity, getString(R.string.something_went_wrong))
        }

        // Marks the vehicle type and plate fields as required when the missing-fields result names
        // them.
        getDriverInfoViewModel.getMissingEssentialFieldsLiveData().observe(
            viewLifecycleOwner
        ) {
            if (it.containsVehicleType()) binding.tvTruckType.validateRequiredField()
            if (it.containsVehiclePlate()) binding.tvPlateNumber.validateRequiredField()
        }
    }

    private fun fillVehicleInfo() {
        // Assumes carrierUser is non-null, as the observer sets it just before calling.
        binding.tvTruckType.text = carrierUser!!.vehicleType.name
        selectedVehicle = carrierUser!!.vehicleType
        binding.tvPlateNumber.text = carrierUser!!.vehiclePlate
        updateSelectedAccessories(carrierUser!!.accessories)
        // The expiry date is shown only when present; otherwise the field keeps its current text.
        carrierUser!!.vehicleLicenseExpiryDate?.let {
            binding.tvVehicleLicenseExpiryDate.text = UtilitiesDates.getFormattedDateForDateField(it)
        }
    }

    /**
     * The text is the list's toString with the brackets stripped, so two entries show as their own
     * strings joined by a comma and a space, and an empty list shows an empty field.
     */
    private fun updateSelectedAccessories(list: ArrayList<BaseModel>) {
        selectedAccessoriesList = list
        binding.tvAccessories.text =
            list.toString().replace("[", "").replace("]", "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores cancelled results and other request codes; an OK result without the
        // vehicle_model extra throws.
        if (requestCode == LAUNCH_VEHICLES_LIST_SCREEN_CODE && resultCode == Activity.RESULT_OK) {
            val vehicleModel: BaseModel = data!!.getParcelableExtra("vehicle_model")!!
            updateSelectedVehicle(vehicleModel)
        }
    }

    /**
     * In Egypt and Saudi, the picked model is swapped for the detailed one from preferences with
     * the same key; if none matches, nothing changes, including the shown name. Elsewhere the
     * picked model is used as is.
     */
    private fun updateSelectedVehicle(vehicleModel: BaseModel) {

        if (country == EnumCountry.Egypt || country == EnumCountry.Saudi) {
            val detailedVehicleModel = preferenceHelper.getDetailedVehicleModels()!!
                .firstOrNull { it.getKey() == vehicleModel.getKey() }
            if (detailedVehicleModel != null) {
                selectedVehicle = detailedVehicleModel
                binding.tvTruckType.text = vehicleModel.getName()
                // Heavy vehicles show the trailer plate field and relabel the main plate as the
                // head plate; other sizes hide the trailer field.
                binding.tvTrailerPlateNumber.isVisible =
                    detailedVehicleModel.vehicleSizeCategory == VehicleSizeCategory.Heavy

                if (detailedVehicleModel.vehicleSizeCategory == VehicleSizeCategory.Heavy) {
                    binding.tvPlateNumber.setHint(getString(R.string.hint_head_license_plate_number))
                } else {
                    binding.tvPlateNumber.setHint(getString(R.string.hint_license_plate_number))
                }
            }
        } else {
            selectedVehicle = vehicleModel
            binding.tvTruckType.text = vehicleModel.getName()
        }
    }

    /**
     * The dialog uses positions in preferenceHelper.getAccessories() as IDs; the submit callback
     * maps the chosen positions back to models and replaces the whole selection.
     */
    private fun showAccessoriesSelectionDialog() {
        val multiSelectBaseModel = prepareBaseModelForAccessoriesDialog()

        MultiSelectDialog()
            .title(multiSelectBaseModel.title) // setting title for dialog
            .titleSize(25f)
            .positiveText(getString(R.string.confirm))
            .negativeText(getString(R.string.cancel))
            .setMinSelectionLimit(0)
            .setMaxSelectionLimit(multiSelectBaseModel.baseModelArrayList.size)
            .preSelectIDsList(multiSelectBaseModel.selectedItems) // List of ids that you need to be selected
            .multiSelectList(multiSelectBaseModel.multiSelectModelList) // the multi select model list with ids and name
            .onSubmit(object : MultiSelectDialog.SubmitCallbackListener {
                override fun onSelected(
                    selectedIds: ArrayList<Int>?,
                    selectedNames: ArrayList<String>?,
                    dataString: String?
                ) {
                    // A null selection from the dialog becomes an empty list, which clears all
                    // accessories.
                    val updatedMultiSelectBaseModel = multiSelectBaseModel.copy(
                        selectedItems = selectedIds ?: ArrayList()
                    )
                    val selectedList: ArrayList<BaseModel> =
                        getSelectedList(updatedMultiSelectBaseModel)
                    updateSelectedAccessories(selectedList)
                }

                override fun onCancel() {}
            })
            .show(requireActivity().supportFragmentManager, "multiSelectDialog")
    }

    /**
     * Converts the current selection into positions in the full accessories list by matching keys.
     * Example: full keys a, b, c with b and c selected give positions 1 and 2. When nothing is
     * selected yet, no positions are preselected.
     */
    private fun prepareBaseModelForAccessoriesDialog(): MultiSelectBaseModel {
        val multiSelectBaseModel = MultiSelectBaseModel()
        multiSelectBaseModel.title = getString(R.string.accessories)
        multiSelectBaseModel.baseModelArrayList = preferenceHelper.getAccessories()
        val selectedItems = arrayListOf<Int>()
        val fullList = preferenceHelper.getAccessories().map { it.getKey() }
        selectedAccessoriesList?.map { it.getKey() }?.let { selectedList ->
            fullList.forEachIndexed { index, s ->
                if (selectedList.contains(s)) {
                    selectedItems.add(index)
                }
            }
        }
        multiSelectBaseModel.selectedItems = selectedItems

        return multiSelectBaseModel
    }

    /**
     * Maps positions back to models in baseModelArrayList order, and IDs beyond the list are
     * skipped. This matches the dialog's choice only while getAccessories returns the same order
     * on both calls.
     */
    private fun getSelectedList(multiSelectBaseModel: MultiSelectBaseModel): ArrayList<BaseModel> {
        val selectedIds: ArrayList<Int> = multiSelectBaseModel.selectedItems
        val list = ArrayList<BaseModel>()
        multiSelectBaseModel.baseModelArrayList.forEachIndexed { index, baseModel ->
            if (selectedIds.contains(index))
                list.add(baseModel)
        }
        return list
    }

    private fun controlUpdateProfileVisibility() {
        // With no loaded carrier there is nothing to compare against, so saving stays disabled.
        if (carrierUser == null) {
            setSaveButtonEnabled(false)
            return
        }

        setSaveButtonEnabled(isDataChanged())
    }

    /**
     * A difference in any one of type name, accessories or plate counts as a change. Accessories
     * are compared with list equality, which is order-sensitive.
     */
    private fun isDataChanged(): Boolean {
        if (binding.tvTruckType.text != carrierUser!!.vehicleType.name) return true
        if (selectedAccessoriesList != carrierUser!!.accessories) return true
        if (binding.tvPlateNumber.text != carrierUser!!.vehiclePlate) return true

        return false
    }

    /**
     * Re-evaluates the save button after any change to the type, accessories or plate text; the
     * expiry date field is not watched.
     */
    private fun controlSubmissionButton() {
        binding.tvTruckType.doAfterTextChanged {
            controlUpdateProfileVisibility()
        }
        binding.tvAccessories.doAfterTextChanged {
            controlUpdateProfileVisibility()
        }
        binding.tvPlateNumber.doAfterTextChanged {
            controlUpdateProfileVisibility()
        }
    }

    /**
     * The chosen vehicle's key is sent in the request, and carrierUser takes the new type only
     * after a successful update. selectedAccessoriesList must already be set, which
     * fillVehicleInfo does on load.
     */
    private fun updateProfileAction() {
        if (isValidInput()) {
            showProgress(getString(R.string.loading_update_profile))
            // Falls back to the loaded type when no vehicle is selected.
            val vehicleModelKey = (selectedVehicle ?: carrierUser!!.vehicleType).getKey()
            val accessoriesKeys: ArrayList<String> = ArrayList(selectedAccessoriesList!!.map { it.getKey() })
            getDriverViewModelScoped.updateVehicleInfo(
                vehicleModelKey,
                accessoriesKeys, binding.tvPlateNumber.text
            )
        }
    }

    /**
     * The picker starts on today's date and writes year-month-day with unpadded numbers. The
     * picker's month is zero-based, hence the plus one, so the first month shows as 1. Buttons are
     * restyled after show because getButton returns them only once the dialog is shown.
     */
    private fun showDatePicker(textView: TextInputView) {
        val cal = Calendar.getInstance()
        val dialog = DatePickerDialog(
            requireActivity(),
            AlertDialog.THEME_HOLO_LIGHT,
            { _, year, month, day ->
                textView.text = "$year-${(month + 1)}-$day"
            },
            cal[Calendar.YEAR],
            cal[Calendar.MONTH],
            cal[Calendar.DAY_OF_MONTH]
        )
        dialog.show()

        val btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        btnPositive.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.transparent)
        )
        btnPositive.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        btnPositive.text = getString(R.string.ok)


        val btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        btnNegative.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.transparent)
        )
        btnNegative.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        btnNegative.text = getString(R.string.cancel)
    }

    override fun getScreenTimerEvent(): String {
        return when (currentMode) {
            QualificationMode.Registration -> "Time on Vehicle Info"
            QualificationMode.Profile -> "time on driving and vehicle info"
        }
    }

    /**
     * Only the partner persona gets parameters, and values may be null when no carrier is loaded,
     * unlike getScreenViewEventParams, which leaves null values out.
     */
    override fun getScreenTimerEventParams(): ArrayList<MixPanelEventRequest> {
        val list = ArrayList<MixPanelEventRequest>()
        if (enumAppName.getPersonaType() == EnumPersonaType.PARTNER) {
            list.add(
                MixPanelEventRequest("Driver state",carrierUser?.enumAccountStates?.name)
            )
            list.add(
                MixPanelEventRequest("Driver name",carrierUser?.fullName)
            )
            list.add(
                MixPanelEventRequest("Carrier mobile number",carrierUser?.mobileNumber)
            )
        }
        return list
    }

    override fun getScreenNameForLogging(): String {
        return when (currentMode) {
            QualificationMode.Registration -> "Open Sign-Up Vehicle Info Screen"
            QualificationMode.Profile -> "views driving and vehicle info"
        }
    }

    override fun getScreenViewEventParams(): List<Pair<String, Any>> {
        val list = ArrayList<Pair<String, Any>>()
        if (enumAppName.getPersonaType() == EnumPersonaType.PARTNER) {
            carrierUser?.enumAccountStates?.name?.let { list.add(Pair("Driver state", it)) }
            carrierUser?.fullName?.let { list.add(Pair("Driver name", it)) }
            carrierUser?.mobileNumber?.let { list.add(Pair("Carrier mobile number", it)) }
        }
        return list
    }

    override fun isSkip(): Boolean {
        return false
    }

    /**
     * Records old and new values only for the fields that differ from carrierUser; with no carrier
     * loaded, an empty list is still sent to Analytics.
     */
    private fun logDataSuccessfullyChanged() {
        val vehicle = ArrayList<Pair<String, Any>>()
        if (carrierUser != null) {

            if (binding.tvTruckType.text != carrierUser!!.vehicleType.name) {
                vehicle.add(Pair("oldVehicleType", carrierUser!!.vehicleType.name))
                vehicle.add(Pair("newVehicleType", binding.tvTruckType.text))
            }
            if (selectedAccessoriesList != carrierUser?.accessories) {
                vehicle.add(Pair("oldAccessories", carrierUser?.accessories.toString()))
                vehicle.add(Pair("newAccessories", selectedAccessoriesList.toString()))
            }
            if (binding.tvPlateNumber.text != carrierUser!!.vehiclePlate) {
                vehicle.add(
                    Pair(
                        "oldVehiclePlateNumber",
                        carrierUser!!.vehiclePlate
                    )
                )
                vehicle.add(Pair("newVehiclePlateNumber", binding.tvPlateNumber.text))
            }
        }
        Analytics.trackVehicleInfoUpdateEvent(vehicle)
    }

    /**
     * Runs every check so that each field shows its error, except that an invalid Egypt trailer
     * plate on a heavy vehicle returns false at once. Example: a Saudi heavy vehicle with a blank
     * trailer plate passes, while a non-blank one must match the Saudi pattern.
     */
    private fun isValidInput(): Boolean {
        var valid = binding.tvTruckType.validateRequiredField()
        if (country == EnumCountry.Egypt || country == EnumCountry.Saudi) {
            if (!validatePlateField(binding.tvPlateNumber)) valid = false
        }
        if (country != EnumCountry.Egypt && country != EnumCountry.Saudi) {
            if (!binding.tvPlateNumber.validateRequiredField()) valid = false
        }

        if (country == EnumCountry.Egypt) {
            // Only VehicleModel instances carry a size category, so other selections skip the
            // trailer check.
            if (selectedVehicle is VehicleModel) {
                val vehicleModel = selectedVehicle as? VehicleModel
                if (vehicleModel?.vehicleSizeCategory == VehicleSizeCategory.Heavy) {
                    if (!validatePlateField(binding.tvTrailerPlateNumber)) return false
                }
            }
        }

        if (country == EnumCountry.Saudi) {
            if (!binding.tvTrailerPlateNumber.text.isNullOrBlank()) {
                if (selectedVehicle is VehicleModel) {
                    val vehicleModel = selectedVehicle as? VehicleModel
                    if (vehicleModel?.vehicleSizeCategory == VehicleSizeCategory.Heavy) {
                        if (!validatePlateField(binding.tvTrailerPlateNumber)) valid = false
                    }
                }
            }
        }
        return valid
    }

    /**
     * The Egypt pattern asks for three or four digits, a hyphen, then two to four characters from
     * the U+0600 to U+06FF range separated by single spaces. The Saudi pattern asks for four ASCII
     * digits, a hyphen and three Latin letters, for example 1234-ABC. Other countries always pass
     * and have their error cleared.
     */
    private fun validatePlateField(textInputView: TextInputView): Boolean {
        var isValid = true
        if (country == EnumCountry.Egypt && !UtilitiesText.isValidRegex(
                textInputView.text,
                "(\\b\\d{3,4}\\b[-][\\u0600-\\u06ff]{1}(?:\\s[\\u0600-\\u06ff]{1}){1,3})$"
            )
        ) {
            textInputView.error =
                textInputView.context.getString(R.string.invalid_license_plate_format)
            isValid = false
        } else if (country == EnumCountry.Saudi && !UtilitiesText.isValidRegex(
                textInputView.text,
                "^[0-9]{4}-\\b[A-Za-z]{3}$"
            )
        ) {
            textInputView.error =
                textInputView.context.getString(R.string.invalid_saudi_license_plate_format)
            isValid = false
        } else {
            textInputView.error = null
        }

        return isValid
    }

    /**
     * Leaves addCarrierRequestModel unset when there are no arguments; a missing or differently
     * typed entry fails the cast.
     */
    private fun getExtrasForRegistration() {
        arguments?.let {
            addCarrierRequestModel =
                it.get("ADD_CARRIER_REQUEST_MODEL") as AddCarrierRequestModel
        }
    }

    /**
     * Picks the addCarrier call by app and persona. GO passes the static partner key. The Carrier
     * app passes no key for carrier or guest personas, and passes the stored account key as
     * Partner for the partner persona. Any other combination sends nothing.
     */
    fun addCarrierRequest() {
        val identityModuleController =
            IdentityModuleController.getInstance(activity, enumAppName.name)

        when (enumAppName) {
            EnumAppName.GO -> {
                identityModuleController.addCarrier(
                    StaticCarrierData.carrierData.partnerKey,
                    addCarrierRequestModel,
                    EnumAppName.GO
                )
            }

            EnumAppName.Carrier -> {
                when (enumAppName.getPersonaType()) {
                    EnumPersonaType.CARRIER, EnumPersonaType.GUEST -> {
                        identityModuleController.addCarrier(
                            addCarrierRequestModel,
                            EnumAppName.Carrier
                        )
                    }

                    EnumPersonaType.PARTNER -> {
                        identityModuleController.addCarrier(
                            preferenceHelper.getBaseAuthorization().accountKey,
                            addCarrierRequestModel,
                            EnumAppName.Partner
                        )
                    }

                    else -> {}
                }
            }
            else -> {}
        }
    }

    private fun initializeObserversForRegistrationMode() {

        // The guest persona, or GO with an IO carrier, gets a full User back and stores it; every
        // other case only receives the new carrier key.
        if (enumAppName.getPersonaType() == EnumPersonaType.GUEST || (enumAppName == EnumAppName.GO && StaticCarrierData.carrierData.carrierType == CarrierType.IO)) {
            addCarrierIdentityModuleViewModel.carrierMutableLiveData.observe(viewLifecycleOwner) {

                successAddingCarrier(it)
                // Identifies the user in Mixpanel only when the persona is CARRIER.
                if(enumAppName.getPersonaType() == EnumPersonaType.CARRIER) {
                    MixPanelLogHelper.mixPanelIdentifyUser(
                        mixPanel,
                        it.accountKey,
                        it.mobileNumber,
                        it.fullName,
                        it.enumAccountStates.name
                    )
                }
            }
        } else {
            addCarrierIdentityModuleViewModel.carrierKeyMutableLiveData.observe(viewLifecycleOwner) {
                hideProgress()
                registerProcessViewModel?.vehicleInfoUpdated(it)
            }
        }

        // Any error code is shown as the same already-added message.
        addCarrierIdentityModuleViewModel.failResponseErrorCode.observe(viewLifecycleOwner) {
            hideProgress()
            Utilities.showToast(activity, getString(R.string.user_added_before))
        }

        // Registration happens in two steps: the truck is created first, and only a Success state
        // starts the carrier request, once per created truck. Collection is tied to the view and
        // pauses while it is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            trucksViewModel.truckCreationUiState
                .collect {
                    when (it) {
                        is TruckCreationUiState.Success -> {
                            // The key is stored before addCarrierRequest, so the request carries
                            // the new truck.
                            if (addCarrierRequestModel.defaultVehicleKey != it.truck.key) {
                                addCarrierRequestModel.defaultVehicleKey = it.truck.key
                                addCarrierRequest()
                            }
                        }

                        is TruckCreationUiState.Error -> {
                            // Hides the progress shown by addVehicle.
                            hideProgress()
                            Utilities.showToast(activity, getString(R.string.something_went_wrong))
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * Stores the user both in the fragment and as JSON in preferences, then passes the JSON, the
     * account key and the truck key on to the registration process.
     */
    private fun successAddingCarrier(it: User) {
        hideProgress()
        user = it
        val userString = Gson().toJson(it)
        preferenceHelper.putCarrierUser(userString)

        registerProcessViewModel?.onCarrierUserRegistered(userString,requireContext())
        registerProcessViewModel?.vehicleInfoUpdated(
            it.accountKey,
            addCarrierRequestModel.defaultVehicleKey
        )
    }

    private fun addVehicle() {
        val request = prepareAddTruckRequestModel()
        showProgress(getString(R.string.loading_register))
        // The partner key comes from the country; progress stays until the truck collector handles
        // Success or Error, or an add-carrier observer hides it.
        trucksViewModel.addPartnerTruck(country.evdezoPartnerKey, request)
    }

    /**
     * Builds the new truck with an empty key and no expiry date; the expiry date field is not read
     * here.
     */
    private fun prepareAddTruckRequestModel(): TruckUiModel {
        var licenseNumber = binding.tvPlateNumber.text

        // Selections that are not VehicleModel count as Light, so no trailer plate is added for
        // them.
        val vehicleCategory =
            when (selectedVehicle) {
                is VehicleModel -> {
                    (selectedVehicle as VehicleModel).vehicleSizeCategory
                }

                else -> VehicleSizeCategory.Light
            }

        // Heavy vehicles join head and trailer plates with a slash; for example, 1234-ABC and
        // 5678-DEF give 1234-ABC/5678-DEF in Saudi, where the trailer is added only when it is
        // non-blank. Egypt plates pass through Utilities.convertNumbersToEnglish in both branches,
        // Saudi ones do not.
        licenseNumber = if (country == EnumCountry.Egypt && vehicleCategory == VehicleSizeCategory.Heavy) {
            Utilities.convertNumbersToEnglish("$licenseNumber/${binding.tvTrailerPlateNumber.text}")
        } else if (country == EnumCountry.Saudi && vehicleCategory == VehicleSizeCategory.Heavy && !binding.tvTrailerPlateNumber.text.isNullOrBlank()) {
            "$licenseNumber/${binding.tvTrailerPlateNumber.text}"
        } else {
            if(country == EnumCountry.Egypt) Utilities.convertNumbersToEnglish(licenseNumber.toString())
            else licenseNumber.toString()
        }

        // Accessories are copied into a new list, or an empty list when none were chosen.
        return TruckUiModel(
            key = "",
            plate = licenseNumber,
            info = (selectedVehicle as? BaseModel) ?: BaseModel.getEmptyModel(),
            licenseExpiryDate = null,
            accessories = selectedAccessoriesList?.toList() ?: emptyList()
        )
    }

    override fun onPause() {
        super.onPause()
        // Moves focus to the terms text when the fragment pauses.
        bindingBaseQualifications.tvTermsAndConditions.requestFocus()
    }
}
