/*
 * Loads a partner's profile through a view model, shows it in editable fields and city and area
 * dropdowns, and sends an update request when the save menu item is tapped. onViewCreated wires
 * the listeners, observes uiState and then asks for the profile; render switches the loading state
 * and, on success, fills the fields. The loaded partnerModel is the baseline that hasModifiedData
 * compares against. Every text or dropdown change invalidates the options menu, so save is enabled
 * only while something differs. Area choices depend on the selected city, and areasArrayList holds
 * the current city's areas.
 */
package com.elvinex.carrier.ui.activities.more.partner_personal_info

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentPartnerPersonalInfoBinding
import com.elvinex.carrier.ui.fragments.FragmentBase
import com.elvinex.carrier.utilities.showMessage
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.eventOf
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.BaseModelWithList
import com.evdezo.base_module.utilities.deepForEach
import com.evdezo.base_module.utilities.getString
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.design.components.inputViews.TextInputView
import com.evdezo.identity_module.model.PartnerPublicProfileModel
import java.util.Calendar

class FragmentPartnerPersonalInfo : FragmentBase() {

    private lateinit var binding: FragmentPartnerPersonalInfoBinding

    /**
     * requireActivity throws if the fragment is not attached, so the first access must come after
     * attachment.
     */
    private val personalInfoViewModel by lazy {
        PartnerPersonalInfoViewModel.Factory().create(requireActivity())
    }

    /**
     * Stays null until the first successful load, so until then hasModifiedData returns false and
     * save stays disabled.
     */
    private var partnerModel: PartnerPublicProfileModel? = null

    /**
     * Replaced both when a city is clicked and when a profile is filled in.
     */
    private var areasArrayList: ArrayList<BaseModel>? = null
    private val citiesArrayList by lazy {
        preferenceHelper.countryCities
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentPartnerPersonalInfoBinding.inflate(layoutInflater).apply {
        // Kept for every later method; because it is lateinit, touching it before onCreateView
        // throws.
        binding = this
    }.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the menu callbacks below are not invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile_info, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs again after each invalidateOptionsMenu call triggered by the listeners in
        // setupViews.
        menu.findItem(R.id.item_save_profile_info).isEnabled = hasModifiedData()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.item_save_profile_info -> {
            // Invalid input sends nothing, but the click is still reported as handled.
            if (fieldsAreValid()) {
                val request = makeUpdateRequest()
                personalInfoViewModel.updatePartnerProfile(request)
            }
            true
        }
        else -> false
    }

    private fun fieldsAreValid(): Boolean {
        // Because && short-circuits, the entity name is not validated when the name already fails.
        return binding.etPartnerName.validateRequiredField() &&
                binding.etPartnerEntityName.validateRequiredField()
    }

    /**
     * The birth date is sent as the field's text, either the formatted loaded date or the picker's
     * "year-month-day" string; a dropdown with no selection gives a null key.
     */
    private fun makeUpdateRequest(): UpdatePartnerPersonalInfoRequest {
        return UpdatePartnerPersonalInfoRequest(
            accountKey = user.accountKey,
            name = binding.etPartnerName.text,
            entityName = binding.etPartnerEntityName.text,
            nationalId = binding.etPartnerNationalId.text,
            birthDate = binding.etPartnerBirthDate.text,
            cityKey = (binding.spPartnerCities.selectedItem as BaseModel?)?.key,
            areaKey = (binding.spPartnerAreas.selectedItem as BaseModel?)?.key
        )
    }

    /**
     * Text comparisons ignore case and treat null as empty, so a field reading "Ali" against a
     * stored "ALI" does not count as a change.
     */
    private fun hasModifiedData(): Boolean {
        partnerModel?.let {
            if (binding.etPartnerName.text.notEqualTo(it.name))
                return true
            if (binding.etPartnerEntityName.text.notEqualTo(it.entityName))
                return true
            if (binding.etPartnerNationalId.text.notEqualTo(it.nationalId))
                return true
            if (binding.etPartnerPhoneNumber.text.notEqualTo(it.mobileNumber))
                return true
            // Formats the stored date the same way fillPartnerInfo does, so an untouched loaded
            // date is not seen as edited.
            if (binding.etPartnerBirthDate.text.notEqualTo(it.birthDate.formatDate()))
                return true
            // A missing selection and a missing stored key count as equal, because the
            // ignoring-case equals returns true when both are null.
            if (!(binding.spPartnerCities.selectedItem as BaseModel?)?.key.equals(it.cityKey, true))
                return true
            if (!(binding.spPartnerAreas.selectedItem as BaseModel?)?.key.equals(it.areaKey, true))
                return true
        }
        return false
    }

    // Case-insensitive comparison that treats null as an empty string
    private fun CharSequence?.notEqualTo(other: CharSequence?): Boolean =
        (this ?: "").toString().lowercase() != (other ?: "").toString().lowercase()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsExt.trackEvent(eventOf("Viewed Personal Info"))
        setupViews()
        // The observer is tied to the view lifecycle; the request that follows drives the Loading,
        // Success and Error states into render.
        personalInfoViewModel.uiState.observe(viewLifecycleOwner, this::render)
        personalInfoViewModel.getPartnerProfile(user.accountKey)
    }

    private fun setupViews() {
        binding.etPartnerBirthDate.setOnClickListener {
            showDatePicker(binding.etPartnerBirthDate)
        }

        binding.spPartnerCities.setListItems(citiesArrayList)
        binding.spPartnerCities.setOnItemClickListener {
            // The cast requires every city item to be a BaseModelWithList that carries its own
            // areas.
            areasArrayList =
                (binding.spPartnerCities.selectedItem as BaseModelWithList).baseModelArrayList
            binding.spPartnerAreas.setListItems(areasArrayList!!)
            // Preselects the loaded partner's area in the newly chosen city; when there is no
            // loaded area, the first entry is used.
            val position = partnerModel?.areaKey?.let { key -> areasArrayList.searchByKey(key) }
                ?: return@setOnItemClickListener binding.spPartnerAreas.setSelection(0)
            binding.spPartnerAreas.setSelection(position)
        }

        // One shared lambda, so every edit re-runs onPrepareOptionsMenu and rechecks
        // hasModifiedData.
        val invalidateOptionsMenu: (Editable?) -> Unit = { requireActivity().invalidateOptionsMenu() }

        binding.etPartnerName.doAfterTextChanged(invalidateOptionsMenu)
        binding.etPartnerEntityName.doAfterTextChanged(invalidateOptionsMenu)
        binding.etPartnerNationalId.doAfterTextChanged(invalidateOptionsMenu)
        binding.etPartnerPhoneNumber.doAfterTextChanged(invalidateOptionsMenu)
        binding.etPartnerBirthDate.doAfterTextChanged(invalidateOptionsMenu)

        // The dropdowns are watched through their inner auto-complete text, where a new selection
        // appears.
        binding.spPartnerCities.binding.textInputAutoComplete.doAfterTextChanged(
            invalidateOptionsMenu
        )
        binding.spPartnerAreas.binding.textInputAutoComplete.doAfterTextChanged(
            invalidateOptionsMenu
        )
    }

    /**
     * Ignores case and returns 0 for a null list or no match, so a missing key falls back to the
     * first item.
     */
    private fun ArrayList<BaseModel>?.searchByKey(key: String): Int {
        this?.forEachIndexed { index, baseModel ->
            if (baseModel.key.equals(key, true)) {
                return index
            }
        }
        return 0
    }


    override fun onSuccess(response: String, apiCode: Int) {

    }

    override fun getContentView(): Int = R.layout.fragment_partner_personal_info

    /**
     * Loading disables the form, Success refills it, and Error re-enables it and shows a generic
     * message.
     */
    fun render(viewState: PersonalInfoViewState) = when (viewState) {
        is PersonalInfoViewState.Loading -> showLoading(true)
        is PersonalInfoViewState.Success -> {
            showLoading(false).also {
                fillPartnerInfo(viewState.partnerModel)
            }
        }
        is PersonalInfoViewState.Error -> {
            showLoading(false)
            showMessage(getString(R.string.something_went_wrong))
        }
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            binding.pbPartnerPersonalInfo.setVisible()
            // Disables every nested view so nothing can be edited while a request is running.
            binding.personalInfoContent.deepForEach { it.isEnabled = false }
        } else {
            binding.pbPartnerPersonalInfo.setGone()
            binding.personalInfoContent.deepForEach { it.isEnabled = true }
            // The phone number is never editable here
            binding.etPartnerPhoneNumber.isEnabled = false
        }
    }

    private fun fillPartnerInfo(partnerModel: PartnerPublicProfileModel) = with(partnerModel) {
        // Stored before any setText call, so the menu invalidations those calls trigger compare
        // against the new profile.
        this@FragmentPartnerPersonalInfo.partnerModel = this

        binding.etPartnerName.setText(name)

        binding.etPartnerEntityName.setText(entityName)

        binding.etPartnerPhoneNumber.setText(mobileNumber)

        // A null national id or birth date leaves whatever text the field already holds.
        nationalId?.let { binding.etPartnerNationalId.setText(it) }

        birthDate?.apply {
            formatDate()?.let(binding.etPartnerBirthDate::setText)
        }

        cityKey?.apply {
            // Unlike searchByKey, this match is case-sensitive.
            binding.spPartnerCities.setSelection(searchInCities(this))
        }
        // Areas come straight from the partner's city; when the city key is not in the list,
        // areasArrayList becomes null and the area selection falls back to 0.
        citiesArrayList.find { it.key == cityKey }.also { baseWithList ->
            areasArrayList = baseWithList?.baseModelArrayList
        }
        areaKey?.let {
            binding.spPartnerAreas.setSelection(areasArrayList.searchByKey(it))
        }
    }

    private fun String?.formatDate(): String? {
        return if (this != null) {
            // Parses the stored string and reformats it for display; a null input gives null.
            val date = UtilitiesDates.convertStringToDefaultDate(this)
            UtilitiesDates.getFormattedDateForDateField(date)
        } else {
            null
        }
    }

    private fun showDatePicker(textView: TextInputView) {
        // The picker always opens on today's date, not on the field's current value.
        val calendar: Calendar = Calendar.getInstance()
        val mDatePicker = DatePickerDialog(
            requireActivity(),
            AlertDialog.THEME_HOLO_LIGHT,
            { _, selectedYear, selectedMonth, selectedDay ->
                textView.setText(selectedYear.toString() + "-" + (selectedMonth + 1) + "-" + selectedDay)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Future birth dates cannot be picked.
        mDatePicker.datePicker.maxDate = System.currentTimeMillis()
        mDatePicker.show()
        // The dialog's buttons exist only after show(), so this styling has to follow it.
        mDatePicker.getButton(DatePickerDialog.BUTTON_POSITIVE).apply {
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            text = this.getString(R.string.ok)
        }
        mDatePicker.getButton(DatePickerDialog.BUTTON_NEGATIVE).apply {
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            text = this.getString(R.string.cancel)
        }
    }


    /**
     * Exact-match lookup of the city's index, falling back to 0 when no key matches.
     */
    private fun searchInCities(key: String): Int {
        citiesArrayList.forEachIndexed { index, baseModel ->
            if (baseModel.key == key) {
                return index
            }
        }
        return 0
    }
}
