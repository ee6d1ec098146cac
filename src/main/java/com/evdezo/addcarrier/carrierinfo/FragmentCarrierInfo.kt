/*
 * Shows a carrier's basic information screen in one of two modes, chosen by currentMode. In
 * registration mode it collects name, phone, password, city and area, validates them, and asks a
 * view model to check the phone number. On success it passes an AddCarrierRequestModel on to
 * registerProcessViewModel. In profile mode it loads the existing carrier into carrierUser, fills
 * the fields, and enables saving only while some field differs from the loaded values; a
 * successful update is logged as old/new pairs and the screen pops. onViewCreated sets up views
 * and spinners first, then registers the observers for the current mode, and attaches the change
 * listeners last.
 */
package com.evdezo.addcarrier.carrierinfo

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.abdeveloper.library.MultiSelectDialog
import com.evdezo.addcarrier.R
import com.evdezo.addcarrier.common.Analytics
import com.evdezo.addcarrier.common.getCarrierUserModel
import com.evdezo.addcarrier.common.base.BaseQualificationFragment
import com.evdezo.addcarrier.common.viewmodels.RegisterBasicInformationViewModelFactory
import com.evdezo.addcarrier.databinding.FragmentCarrierInfoBinding
import com.evdezo.addcarrier.models.AccountMobileNumberModel
import com.evdezo.addcarrier.models.CarrierUser
import com.evdezo.addcarrier.models.MultiSelectBaseModel
import com.evdezo.base_module.model.AddCarrierRequestModel
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.BaseModelWithList
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.constants.StaticCarrierData
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesText
import com.evdezo.design.components.inputViews.TextInputView
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar

internal class FragmentCarrierInfo : BaseQualificationFragment() {
    private lateinit var binding: FragmentCarrierInfoBinding
    /**
     * Holds the Rx subscriptions to the spinners' text changes made in controlSubmissionButton;
     * they are disposed in onDestroyView.
     */
    private val disposables = CompositeDisposable()
    /**
     * Stays null in registration mode and until the profile data arrives. While it is null,
     * controlUpdateProfileVisibility keeps save disabled and isDataChanged returns false.
     */
    private var carrierUser: CarrierUser? = null
    /**
     * Areas of the currently selected city. The city click listener replaces it, and
     * fillCarrierUserView rebuilds it from the loaded city key.
     */
    private var areasArrayList: ArrayList<BaseModel>? = null
    /**
     * Read from preferences once, on first access. It serves as the city spinner's items and as
     * the lookup table for city and area names.
     */
    private val citiesArrayList: ArrayList<BaseModelWithList> by lazy {
        preferenceHelper.countryCities
    }

    /**
     * Lazy because requireContext and arguments are only usable once the fragment is attached. The
     * factory gets a preference helper built from the "AppName" argument, and the model is scoped
     * to this fragment.
     */
    private val registerBasicInformationViewModel by lazy {
        ViewModelProvider(this, RegisterBasicInformationViewModelFactory(
                BaseModelPreferenceHelper(requireContext(), arguments?.getParcelable("AppName")),
                enumAppName)
        ).get(RegisterBasicInformationViewModel::class.java)
    }
    /**
     * Null until updateSelectedLanguages runs. It is compared with carrierUser.spokenLanguages to
     * detect changes and supplies the language keys for updates.
     */
    private var selectedLanguagesList: ArrayList<BaseModel>? = null
    /**
     * Filled from the "otpModel" argument in registration mode and copied into the request by
     * makeRequestModel.
     */
    private var otp: String? = null
    override fun getExtras() {

    }

    override fun getContentView(): Int {
        return R.layout.fragment_carrier_info
    }

    override fun initializeValues() {

    }

    override fun initializeObservers() {


    }

    /**
     * Every other method reads binding, so this must run before any of them.
     */
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        binding = FragmentCarrierInfoBinding.inflate(inflater, container, false)
        return binding
    }


    /**
     * initSpinners runs before the profile observers, so the spinners already hold their items
     * when fillCarrierUserView sets selections. controlSubmissionButton runs last, which means the
     * initial phone text is set before any change listener exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showModeCorrespondingFields()
        initView()
        initSpinners()
        initCountryCodePicker()
        if (enumAppName == EnumAppName.GO) {
            partnerKey = StaticCarrierData.getCarrierData().partnerKey
            carrierType = StaticCarrierData.getCarrierData().carrierType
        }

        when (currentMode) {
            QualificationMode.Profile -> {
                // In profile mode the phone can't be edited. The progress shown here is hidden by
                // the carrierLiveData or failResponseLiveData observers.
                binding.tvPhone.isEnabled = false
                showProgress(getString(R.string.loading_getting_driver_info))
                initializeVariablesForProfileMode()
                initializeObserversForProfileMode()
            }
            QualificationMode.Registration -> {
                initializeObserversForRegistrationMode()
                // The phone stays editable only when the persona is neither CARRIER nor GUEST. A
                // number passed in "mobile_number" is prefilled either way.
                binding.tvPhone.isEnabled = enumAppName.personaType != EnumPersonaType.CARRIER && enumAppName.personaType != EnumPersonaType.GUEST
                arguments?.getString("mobile_number")?.also {
                    binding.tvPhone.setText(it)
                }
                otp = arguments?.getString("otpModel")

            }
        }
        controlSubmissionButton()

    }

    /**
     * Exactly one of the two groups is visible for each mode.
     */
    private fun showModeCorrespondingFields() {
        when (currentMode) {
            QualificationMode.Registration -> {
                binding.groupProfile.visibility = View.GONE
                binding.groupRegistration.visibility = View.VISIBLE
            }
            QualificationMode.Profile -> {
                binding.groupRegistration.visibility = View.GONE
                binding.groupProfile.visibility = View.VISIBLE
            }

        }

    }

    private fun initView() {
        binding.tvBirthDate.setOnClickListener {
            showDatePicker(binding.tvBirthDate)
        }
        binding.tvLanguagesSpoken.setOnClickListener {
            showListMultiSelectionDialog(SelectionDialogModes.MODE_LANGUAGES)
        }
        binding.tvCarrierLicenseExpiryDate.setOnClickListener {
            showDatePicker(binding.tvCarrierLicenseExpiryDate)
        }

    }

    /**
     * Every field change recomputes whether save is enabled. Text fields use doAfterTextChanged,
     * while the three spinners use Rx textChanges subscriptions kept in disposables.
     */
    private fun controlSubmissionButton() {
        binding.etName.doAfterTextChanged { controlUpdateProfileVisibility() }
        binding.tvAlternatePhone.doAfterTextChanged { controlUpdateProfileVisibility() }
        binding.tvBirthDate.doAfterTextChanged { controlUpdateProfileVisibility() }
        disposables.add(binding.spCities.textChanges().subscribe {
            controlUpdateProfileVisibility()
        })
        disposables.add(binding.spAreas.textChanges().subscribe {
            controlUpdateProfileVisibility()
        })
        disposables.add(binding.spNationality.textChanges().subscribe {
            controlUpdateProfileVisibility()
        })
        binding.tvLanguagesSpoken.doAfterTextChanged {
            controlUpdateProfileVisibility()
        }
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    /**
     * Profile mode validates inside updateProfileAction. Registration mode hides the keyboard and
     * validates everything before calling the view model. The result comes back through the
     * observers in initializeObserversForRegistrationMode.
     */
    override fun submitAction() {
        when (currentMode) {
            QualificationMode.Profile -> {
                updateProfileAction()
            }
            QualificationMode.Registration -> {
                Utilities.hideKeyboard(activity)
                if (isValidInputForRegistration()) {
                    showProgress(getString(R.string.loading))
                    registerBasicInformationViewModel.checkValidateMobileNumber(activity, binding.tvPhone.getText())
                }
            }
        }
    }

    private fun initializeVariablesForProfileMode() {
        // Requests the driver info for the carrier user stored in preferences. The answer arrives
        // on carrierLiveData, which is observed below.
        getDriverViewModelScoped.getDriverInfo(preferenceHelper.getCarrierUserModel())
    }

    private fun initializeObserversForProfileMode() {
        // Each emission replaces carrierUser and refills every field from it.
        getDriverViewModelScoped.carrierLiveData.observe(viewLifecycleOwner) {
            hideProgress()
            carrierUser = it
            fillCarrierUserView()
        }
        // Only code 103 is acted on; other codes are ignored. In profile mode the screen pops
        // after the toast and the change log; otherwise the request model is handed to
        // registerProcessViewModel.
        getDriverViewModelScoped.successResponseLiveData.observe(viewLifecycleOwner) { successResponseCode ->
            if (successResponseCode == 103) {
                hideProgress()
                Utilities.showToast(activity, getString(R.string.success_update_profile))
                logDataSuccessfullyChanged()
                if (currentMode is QualificationMode.Profile) {
                    findNavController().popBackStack()
                } else {
                    registerProcessViewModel?.driverInfoUpdated(makeRequestModel())
                }
            }
        }
        getDriverViewModelScoped.failResponseLiveData.observe(viewLifecycleOwner) {
            hideProgress()
            Utilities.showToast(activity, getString(R.string.something_went_wrong))
        }
        // When the missing essential fields include the name, validating the name field shows its
        // required error.
        getDriverInfoViewModel.getMissingEssentialFieldsLiveData().observe(viewLifecycleOwner) {
            if (it.containsName()) {
                binding.etName.validateRequiredField()
            }
        }
    }

    /**
     * Returns early while carrierUser is null. City and area selections fall back to index 0 when
     * the loaded key isn't found. areasArrayList is taken straight from the loaded city, so the
     * area lookup searches that city's areas.
     */
    private fun fillCarrierUserView() {
        val carrierUser = carrierUser ?: return
        binding.run {
            etName.setText(carrierUser.fullName)
            tvPhone.setText(carrierUser.mobileNumber)
            spCities.selection = searchInCities(carrierUser.city)

            areasArrayList = citiesArrayList.find { it.key == carrierUser.city }?.baseModelArrayList
            spAreas.selection = searchByKey(carrierUser.area, areasArrayList)
            carrierUser.dateOfBirth?.let {
                tvBirthDate.setText(UtilitiesDates.getFormattedDateForDateField(it))
            }
            tvIdNumber.setText(carrierUser.nationalId)
            tvIdIssueDate.setText(carrierUser.nationalIdIssueDate)
            updateSelectedLanguages(carrierUser.spokenLanguages)
            tvAlternatePhone.setText(carrierUser.secondaryMobileNumber.mobileNumber)
            // An empty country code on the secondary number falls back to the app's country
            // preference.
            if (carrierUser.secondaryMobileNumber.countryCode.isEmpty()) {
                countryCodePicker.setCountryForNameCode(preferenceHelper.country.value)
            } else {
                countryCodePicker.setCountryForNameCode(carrierUser.secondaryMobileNumber.countryCode)
            }

            // Only the first nationality is shown; nothing is selected when the list is empty.
            carrierUser.nationalities.firstOrNull()?.key?.also {
                spNationality.selection = searchInNationalities(it)
            }
            carrierUser.driverLicenseExpiryDate?.also {
                tvCarrierLicenseExpiryDate.setText(UtilitiesDates.getFormattedDateForDateField(it))
            }

        }
    }

    /**
     * Choosing a city swaps in that city's areas. The area selection becomes the loaded carrier's
     * area if it exists there; if it doesn't, or no carrier is loaded, index 0 is selected.
     */
    private fun initSpinners() {
        binding.spCities.setListItems(citiesArrayList)
        binding.spCities.setOnItemClickListener {
            // The !! relies on a click always leaving a selected city.
            areasArrayList = (binding.spCities.selectedItem!! as BaseModelWithList).baseModelArrayList
            binding.spAreas.setListItems(areasArrayList!!)
            val index = carrierUser?.area?.let {
                searchByKey(it, areasArrayList)
            } ?: 0
            binding.spAreas.selection = index
        }
        binding.spAreas.setOnItemClickListener {
            controlUpdateProfileVisibility()
        }
        val nationalityList = preferenceHelper.nationalities
        binding.spNationality.setListItems(nationalityList)
        binding.spNationality.setOnItemClickListener {
            controlUpdateProfileVisibility()
        }
    }

    /**
     * Save is disabled without a loaded carrier. Otherwise it is enabled only when isDataChanged
     * finds a difference.
     */
    private fun controlUpdateProfileVisibility() {
        if (carrierUser == null) {
            setSaveButtonEnabled(false)
            return
        } else {
            setSaveButtonEnabled(isDataChanged())
        }
    }

    /**
     * Checks fields in order and returns true at the first difference. City and area keys are
     * compared case-insensitively, and a null selection with a null loaded value counts as
     * unchanged. The birth date is compared as formatted text, languages by list equality, and
     * nationality by its first key only. Any difference makes the result true, and returning the
     * text to its loaded value makes it false again.
     */
    private fun isDataChanged(): Boolean {
        carrierUser?.run {
            if (binding.etName.getText() != fullName) return true
            val selectedCity = binding.spCities.selectedItem as BaseModelWithList?
            if (!(selectedCity?.key.equals(city, true)))
                return true
            val selectedArea = binding.spAreas.selectedItem as BaseModel?
            if (!(selectedArea?.key.equals(area, true)))
                return true
            if (binding.tvBirthDate.getText() != UtilitiesDates.getFormattedDateForDateField(dateOfBirth))
                return true
            if (selectedLanguagesList != spokenLanguages)
                return true
            if (binding.tvAlternatePhone.getText() != secondaryMobileNumber.mobileNumber)
                return true
            val selectedNationality = binding.spNationality.selectedItem as BaseModel?
            if (selectedNationality?.key != nationalities.firstOrNull()?.key)
                return true
            return false
        } ?: return false
    }

    /**
     * Returns the index of the exact key match, or 0 when there is none, so an unknown city shows
     * the first item.
     */
    private fun searchInCities(key: String?): Int {
        val index = citiesArrayList.indexOfFirst { it.key == key }
        return if (index < 0) 0 else index
    }

    /**
     * Reads the nationality list from preferences on each call and falls back to index 0 when the
     * key isn't found.
     */
    private fun searchInNationalities(key: String?): Int {
        val nationalities = preferenceHelper.nationalities
        val index = nationalities.indexOfFirst { it.key == key }
        return if (index < 0) 0 else index
    }

    /**
     * Unlike the two searches above, the key match ignores case. A null list or no match gives 0;
     * for example, "x" in areas [a, b] returns 0.
     */
    private fun searchByKey(key: String, arrayList: ArrayList<BaseModel>?): Int {
        if (arrayList == null) return 0
        val index = arrayList.indexOfFirst { it.key.equals(key, true) }
        return if (index < 0) 0 else index

    }

    /**
     * Nothing is sent when the name or secondary number is invalid. City, area and nationality
     * keys are null when nothing is selected. The result arrives through successResponseLiveData
     * or failResponseLiveData.
     */
    private fun updateProfileAction() {
        if (isValidInput()) {
            showProgress(getString(R.string.loading_update_profile))
            val name = binding.etName.getText()
            val selectedCity = (binding.spCities.selectedItem as BaseModelWithList?)?.key
            val selectedArea = (binding.spAreas.selectedItem as BaseModel?)?.key
            val birthDate = binding.tvBirthDate.getText()
            val selectedLanguages = selectedLanguagesList?.map { it.key } as ArrayList<String>
            val alternatePhone = prepareSecondaryMobileForRequest()
            val selectedNationality = (binding.spNationality.selectedItem as BaseModel?)?.key
            getDriverViewModelScoped.updatePersonalInfo(name, selectedCity, selectedArea, birthDate, selectedLanguages, alternatePhone, selectedNationality)
        }
    }

    /**
     * Records old/new pairs for each changed field in this order: name, city, area, nationality,
     * languages, birth date; the secondary phone is not included. It runs after a successful
     * update, before the screen pops. Old city and area names are looked up from the loaded keys,
     * while new values use the selected item's toString.
     */
    private fun logDataSuccessfullyChanged() {
        val oldNewValues = arrayListOf<Pair<String, String>>()
        carrierUser?.run {
            if (fullName != binding.etName.getText()) {
                oldNewValues.add(Pair("oldName", fullName))
                oldNewValues.add(Pair("newName", binding.etName.getText()))
                // A changed name also re-identifies the user in Mixpanel with the new name.
                MixPanelLogHelper.mixPanelIdentifyUser(mixPanel, user!!.accountKey, user!!.mobileNumber, binding.etName.getText(), user!!.enumAccountStates.name)
            }
            if (!((binding.spCities.selectedItem as BaseModelWithList?)?.key.equals(city, true))) {
                val oldCity = citiesArrayList.find { it.key == city }!!.name
                val newCity = binding.spCities.selectedItem
                oldNewValues.add(Pair("oldCity", oldCity))
                oldNewValues.add(Pair("newCity", "$newCity"))
            }
            if (!((binding.spAreas.selectedItem as BaseModel?)?.key.equals(area, true))) {
                val oldArea = citiesArrayList.find { it.key == city }?.baseModelArrayList?.find { it.key == area }!!.name
                val newArea = binding.spAreas.selectedItem
                oldNewValues.add(Pair("oldArea", oldArea))
                oldNewValues.add(Pair("newArea", "$newArea"))
            }

            val selectedNationality = binding.spNationality.selectedItem as BaseModel?
            if (selectedNationality?.key != nationalities.firstOrNull()?.key) {
                oldNewValues.add(Pair("oldNationality", "${nationalities.firstOrNull()}"))
                oldNewValues.add(Pair("newNationality", "${binding.spNationality.selectedItem}"))
            }


            if (spokenLanguages != selectedLanguagesList) {
                oldNewValues.add(Pair("oldSpokenLanguages", "$spokenLanguages"))
                oldNewValues.add(Pair("newSpokenLanguages", "$selectedLanguagesList"))
            }
            if (UtilitiesDates.getFormattedDateForDateField(dateOfBirth) != binding.tvBirthDate.getText()) {
                oldNewValues.add(Pair("oldBirthDate", UtilitiesDates.getFormattedDateForDateField(dateOfBirth)))
                oldNewValues.add(Pair("newBirthDate", binding.tvBirthDate.getText()))
            }
        }
        Analytics.trackCarrierInfoUpdateEvent(oldNewValues)
    }

    /**
     * The timer event label depends on the mode.
     */
    override fun getScreenTimerEvent(): String {
        return when (currentMode) {
            QualificationMode.Profile -> {
                "time on personal info"
            }
            QualificationMode.Registration -> {
                "Time on Basic Info"
            }
        }
    }

    /**
     * Only the PARTNER persona gets parameters, and their values may be null while carrierUser
     * hasn't loaded.
     */
    override fun getScreenTimerEventParams(): ArrayList<MixPanelEventRequest> {
        val mixPanelEventRequests = ArrayList<MixPanelEventRequest>()
        if (enumAppName.personaType == EnumPersonaType.PARTNER) {
            mixPanelEventRequests.add(MixPanelEventRequest("Driver state", carrierUser?.enumAccountStates?.name))
            mixPanelEventRequests.add(MixPanelEventRequest("Driver name", carrierUser?.fullName))
            mixPanelEventRequests.add(MixPanelEventRequest("Carrier mobile number", carrierUser?.mobileNumber))
        }
        return mixPanelEventRequests
    }

    override fun shouldShowTermsAndConditions(): Boolean {
        return true
    }

    override fun getScreenNameForLogging(): String {
        return when (currentMode) {
            QualificationMode.Profile -> {
                "views personal info"
            }
            QualificationMode.Registration -> {
                "Open Sign-Up Basic Info Screen"
            }
        }
    }

    /**
     * Unlike getScreenTimerEventParams, null values are skipped here rather than added.
     */
    override fun getScreenViewEventParams(): List<Pair<String, Any>> {
        val params = arrayListOf<Pair<String, Any>>()
        if (enumAppName.personaType == EnumPersonaType.PARTNER) {
            carrierUser?.enumAccountStates?.name?.also { params.add("Driver state" to it) }
            carrierUser?.fullName?.also { params.add("Driver name" to it) }
            carrierUser?.mobileNumber?.also { params.add("Carrier mobile number" to it) }
        }
        return params
    }

    override fun isSkip(): Boolean {
        return false
    }

    /**
     * The picker opens on today's date and maxDate blocks any future date, for both fields that
     * use it. Its month is 0-based, hence the +1, and there is no zero padding: 5 March 2020 is
     * written as "2020-3-5".
     */
    private fun showDatePicker(textView: TextInputView) {
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]

        // Launch Date Picker Dialog
        val dpd = DatePickerDialog(requireActivity(), DatePickerDialog.THEME_HOLO_LIGHT,
                { _, year, monthOfYear, dayOfMonth ->
                    // Display Selected date in textbox
                    textView.setText("$year-${monthOfYear + 1}-$dayOfMonth")
                }, year, month, day)
        dpd.datePicker.maxDate = System.currentTimeMillis()
        dpd.show()

        // Button styling comes after show() because an AlertDialog only creates its buttons when
        // it is shown; before that, getButton returns null.
        val okButton = dpd.getButton(DatePickerDialog.BUTTON_POSITIVE)
        okButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        okButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        okButton.text = getString(R.string.ok)
        val cancelButton = dpd.getButton(DatePickerDialog.BUTTON_NEGATIVE)
        cancelButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        cancelButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        cancelButton.text = getString(R.string.cancel)
    }

    /**
     * Any number of items may be chosen, from none up to all of them, and the current languages
     * are preselected by index. Submitting stores the chosen indices and maps them back to models
     * through getSelectedList. Cancel leaves the selection unchanged.
     */
    private fun showListMultiSelectionDialog(mode: SelectionDialogModes) {
        val multiSelectBaseModel = prepareBaseModelForListDialog(mode)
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
                    override fun onSelected(selectedIds: ArrayList<Int>, selectedNames: ArrayList<String>, dataString: String) {
                        multiSelectBaseModel.selectedItems = selectedIds
                        when (mode) {
                            SelectionDialogModes.MODE_LANGUAGES -> {
                                updateSelectedLanguages(getSelectedList(multiSelectBaseModel))
                            }
                        }
                    }

                    override fun onCancel() {
                    }
                })
                .show(requireActivity().supportFragmentManager, "multiSelectDialog")

    }

    /**
     * Preselected indices are positions in preferenceHelper.spokenLanguages whose keys appear in
     * selectedLanguagesList. For example, the list [ar, en, fr] with fr selected gives [2]. The
     * dialog list and these indices come from two separate reads, so both reads must return the
     * same order.
     */
    private fun prepareBaseModelForListDialog(mode: SelectionDialogModes): MultiSelectBaseModel {
        val multiSelectBaseModel = MultiSelectBaseModel()
        var selectedItems = arrayListOf<Int>()
        when (mode) {
            SelectionDialogModes.MODE_LANGUAGES -> {
                multiSelectBaseModel.title = getString(R.string.hint_languages_spoken)
                multiSelectBaseModel.baseModelArrayList = preferenceHelper.spokenLanguages
                val finalKeys = preferenceHelper.spokenLanguages.map { it.key }
                val searchKeys = selectedLanguagesList?.map { it.key }
                searchKeys?.also {
                    finalKeys.forEachIndexed { index, s ->
                        if (searchKeys.contains(s))
                            selectedItems.add(index)
                    }
                }
                multiSelectBaseModel.selectedItems = selectedItems
            }
        }
        return multiSelectBaseModel
    }

    enum class SelectionDialogModes {
        MODE_LANGUAGES
    }

    /**
     * Keeps the items at the selected indices in list order, not in the order they were picked.
     * For example, indices [2, 0] give items 0 and 2.
     */
    internal fun getSelectedList(multiSelectBaseModel: MultiSelectBaseModel): ArrayList<BaseModel> {
        val selectedItems = multiSelectBaseModel.selectedItems
        val baseModelArrayList = multiSelectBaseModel.baseModelArrayList
        return ArrayList(baseModelArrayList.filterIndexed { index, _ -> selectedItems.contains(index) })
    }

    /**
     * The field text is List.toString with the brackets removed, so [Arabic, English] becomes
     * "Arabic, English". A bracket inside a name would be stripped as well.
     */
    internal fun updateSelectedLanguages(list: ArrayList<BaseModel>) {
        selectedLanguagesList = list
        binding.tvLanguagesSpoken.setText(list.map { it.name }.toString().replace("[", "").replace("]", ""))

    }

    /**
     * The name is required. The secondary phone is optional, but when it is filled it must match
     * the regex of the country chosen in the picker; the error is cleared otherwise.
     */
    private fun isValidInput(): Boolean {
        var isAllDataValid = binding.etName.validateRequiredField()
        if (binding.tvAlternatePhone.getText().isNotEmpty() && !isValidSecondaryNumber()) {
            binding.tvAlternatePhone.setError(getString(R.string.mobile_format_incorrect))
            isAllDataValid = false
        } else {
            binding.tvAlternatePhone.setError(null)
        }
        return isAllDataValid
    }


    /**
     * Builds the request from the current field values. preferenceHelper.vehicles must hold at
     * least one entry, since the first one is taken. Every call also sends the registration
     * analytics event.
     */
    private fun makeRequestModel(): AddCarrierRequestModel {
        val request = AddCarrierRequestModel()
        request.name = binding.etName.getText()
        request.password = binding.etPassword.getText()
        request.otp = otp
        request.mobile = binding.tvPhone.getText()
        request.cityModel = binding.spCities.getSelectedItem() as BaseModelWithList?
        request.areaModel = binding.spAreas.getSelectedItem() as BaseModel?
        request.vehicleModel = preferenceHelper.vehicles[0]
        if (enumAppName == EnumAppName.GO) {
            request.partnerKey = StaticCarrierData.getCarrierData().partnerKey
            request.carrierType = StaticCarrierData.getCarrierData().carrierType
        }
        Analytics.trackRegisterCarrierInfo(request)
        return request
    }

    /**
     * All checks run without stopping early, so every invalid field shows its error at once. The
     * phone format check is skipped for the CARRIER persona. The password accepts any 6 to 30
     * characters: "abcde" fails and "abcdef" passes.
     */
    private fun isValidInputForRegistration(): Boolean {
        var isAllDataValid = binding.etName.validateRequiredField()

        if (!binding.tvPhone.validateRequiredField()) {
            binding.tvPhone.setError(getString(R.string.error_mobile))
            isAllDataValid = false
        }
        if (enumAppName.personaType != EnumPersonaType.CARRIER) {
            if (!UtilitiesText.isValidMobileNumberRegex(binding.tvPhone.getText(), EnumCountry.getMobileRegex(preferenceHelper.country))) {
                binding.tvPhone.setError(getString(R.string.mobile_format_incorrect))
                isAllDataValid = false
            }
        }
        if ((binding.etPassword.getText().isEmpty() || !UtilitiesText.isValidRegex(binding.etPassword.getText(), "^.{6,30}\$"))) {
            binding.etPassword.setError(getString(R.string.error_password_must_exceed_six_character))
            isAllDataValid = false
        } else binding.etPassword.setError(null)
        if (!binding.spCities.validateRequiredField()) isAllDataValid = false
        if (!binding.spAreas.validateRequiredField()) isAllDataValid = false
        return isAllDataValid
    }

    private fun initializeObserversForRegistrationMode() {
        // Every emission logs success and moves on to vehicle registration, but the progress is
        // hidden only when the code is 109.
        registerBasicInformationViewModel.mobileValidtionSingle.observe(viewLifecycleOwner) {
            if (it == 109) {
                hideProgress()
            }
            Analytics.trackRegisterInfoSuccessful(binding.tvPhone.getText())
            getToRegisterVehicleInformation()
        }
        registerBasicInformationViewModel.failResponseErrorCode.observe(viewLifecycleOwner) { errorCode ->
            hideProgress()
            // Code 409 means the number is already registered: it shows a specific toast and logs
            // a Mixpanel event, while every other code shows a generic error.
            if (errorCode != 409) {
                Utilities.showToast(activity, getString(R.string.something_went_wrong))
            } else {
                Utilities.showToast(activity, getString(R.string.mobile_entered_before))
                MixPanelLogHelper.mixPanelEvents(mixPanel, "Duplicate Mobile Number", MixPanelLogHelper.getDefaultMixPanelEvents(binding.tvPhone.getText()))
            }
        }
    }

    private fun getToRegisterVehicleInformation() {
        // Nothing happens when registerProcessViewModel is null.
        registerProcessViewModel?.driverInfoUpdated(makeRequestModel())

    }

    /**
     * Finds the country whose key matches the picker's name code, ignoring case. When none
     * matches, a null regex is passed on.
     */
    private fun isValidSecondaryNumber(): Boolean {
        val country = preferenceHelper.countries.find { it.key.equals(binding.countryCodePicker.selectedCountryNameCode, true) }
        return UtilitiesText.isValidMobileNumberRegex(binding.tvAlternatePhone.getText(), country?.mobileRegex)
    }

    /**
     * Limits the picker to the preference countries: keys [eg, sa] become "eg, sa" and then, with
     * whitespace removed, "eg,sa". A null or empty list leaves the picker's defaults in place.
     */
    private fun initCountryCodePicker() {
        val countries = preferenceHelper.countries
        if (!countries.isNullOrEmpty()) {
            val value = countries.map { it.key }.toString().replace("[", "").replace("]", "")
            binding.countryCodePicker.setCustomMasterCountries(value.replace("\\s".toRegex(), ""))
        }


    }

    /**
     * Returns null when the field is empty, so no secondary number is sent. A changed number gets
     * a new model with a lowercase country code. An unchanged number reuses the loaded model,
     * keeping its stored code even if the picker was changed. carrierUser must already be loaded.
     */
    private fun prepareSecondaryMobileForRequest(): AccountMobileNumberModel? {
        var model: AccountMobileNumberModel? = null
        if (binding.tvAlternatePhone.getText().isNotEmpty()) {
            if (binding.tvAlternatePhone.getText() != carrierUser!!.secondaryMobileNumber.mobileNumber) {
                model = AccountMobileNumberModel()
                model.mobileNumber = binding.tvAlternatePhone.getText()
                model.countryCode = binding.countryCodePicker.getSelectedCountryNameCode().lowercase()
            } else {
                model = carrierUser!!.secondaryMobileNumber
            }
        }
        return model
    }
}
