/*
 * Collects a mobile number for carrier registration and checks it with the backend. Each text
 * change goes to MobileValidationViewModel, whose live data sets the field's error text and
 * decides whether the login button acts. A click shows progress and calls
 * checkValidateMobileNumber; the result comes back on RegisterBasicInformationViewModel's success
 * or failure live data. Handled results are reset to -1, and the number and country are passed to
 * the activity-scoped LoginComponentViewModel, which is shared with the hosting activity.
 */
package com.elvinex.carrier.ui.activities.login.mobilenumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.databinding.FragmentMobileNumberBinding
import com.elvinex.carrier.ui.activities.login.LoginComponentViewModel
import com.elvinex.carrier.ui.fragments.FragmentBase
import com.evdezo.addcarrier.carrierinfo.RegisterBasicInformationViewModel
import com.evdezo.addcarrier.common.viewmodels.RegisterBasicInformationViewModelFactory
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesLocale
import com.evdezo.identity_module.model.OTPModel

class FragmentMobileNumber : FragmentBase() {

    private lateinit var binding: FragmentMobileNumberBinding
    private val mobileValidationViewModel by lazy { ViewModelProviders.of(this).get(MobileValidationViewModel::class.java) }
    /**
     * Scoped to the activity, so the login flow outside this fragment sees the same instance that
     * gets the entered number.
     */
    private val loginComponentViewModel by lazy { ViewModelProvider(requireActivity()).get(LoginComponentViewModel::class.java) }

    /**
     * Created lazily through a factory because the view model needs preferenceHelper and the app
     * name as constructor input.
     */
    private val registerBasicInformationViewModel: RegisterBasicInformationViewModel by lazy {
        ViewModelProvider(
            this,
            RegisterBasicInformationViewModelFactory(preferenceHelper, EnumAppName.Carrier)
        )[RegisterBasicInformationViewModel::class.java]
    }

    override fun getScreenViewEventParams() = listOf("country" to preferenceHelper.country.value, "language" to preferenceHelper.locale.value)

    override fun getContentView(): Int = R.layout.fragment_mobile_number

    /**
     * Stays null until a non-empty text is typed; the success and duplicate handlers force-unwrap
     * it, so they rely on textChanged having stored a country first.
     */
    private var enumCountry: EnumCountry? = null
    /**
     * Null until the first validation arrives, so a click before any typing does nothing.
     */
    private var enumMobileValidation: EnumMobileValidation? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMobileNumberBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * The text listener and click handler are set before the observers, and all observers use
     * viewLifecycleOwner so they stop when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controlMobileText()
        initializeValues()
        initializeObservers()
        initializeObserversForRegistrationMode()
    }

    fun initializeValues() {
        binding.btnLogin.setOnClickListener { _: View? ->
            if (enumMobileValidation === EnumMobileValidation.Valid) {
                showProgress(getString(R.string.loading))
                registerBasicInformationViewModel.checkValidateMobileNumber(activity, binding.etMobile.text)
            }
        }
    }

    fun initializeObservers() {
        mobileValidationViewModel.enumMobileValidationLiveData.observe(
            viewLifecycleOwner
        ) { mobileValidation: EnumMobileValidation? ->
            enumMobileValidation = mobileValidation
            if (mobileValidation != null) {
                controlMobileBackground(mobileValidation)
            }
        }
    }

    private fun initializeObserversForRegistrationMode() {
        registerBasicInformationViewModel.successResponseLiveData.observe(viewLifecycleOwner) {
            // Only code 109 counts as success; it is reset to -1 right after, so a redelivered
            // value does not repeat tracking and navigation.
            if (it != null && it == 109) {
                hideProgress()
                Events.trackRegisterInfoSuccessful(binding.etMobile.text)
                registerBasicInformationViewModel.setSuccessResponseLiveData(-1)
                loginComponentViewModel.mobileNumberEnteredForRegistration(binding.etMobile.text, enumCountry!!)
            }
        }
        // Progress is hidden for every emitted value, including the -1 reset this fragment writes
        // itself.
        registerBasicInformationViewModel.failResponseErrorCode.observe(viewLifecycleOwner) {
            hideProgress()
            when (it) {
                // mobile number is already registered
                409 -> {
                    MixPanelLogHelper.mixPanelEvents(mixPanel, "Duplicate Mobile Number", MixPanelLogHelper.getDefaultMixPanelEvents(binding.etMobile.text))
                    // Reset before handing off so the duplicate branch runs once per server reply.
                    registerBasicInformationViewModel.setFailResponseErrorCode(-1)
                    loginComponentViewModel.mobileNumberEnteredAndAlreadyExisting(binding.etMobile.text, enumCountry!!)
                }
                -1 -> {
                }
                else -> {
                    // Any code other than 409 or -1, for example 500, is reset and shown as a
                    // generic toast.
                    registerBasicInformationViewModel.setFailResponseErrorCode(-1)
                    Utilities.showToast(activity, getString(R.string.something_went_wrong))
                }
            }

        }
    }

    private fun controlMobileText() {
        binding.etMobile.doAfterTextChanged { editable -> textChanged(editable.toString()) }
    }

    /**
     * Validation runs even for empty input so the Empty error appears; the country is captured
     * only for non-empty text.
     */
    private fun textChanged(inputString: String) {
        mobileValidationViewModel.isValid(inputString)
        if (inputString.isEmpty()) {
            return
        }
        enumCountry = preferenceHelper.country
    }

    /**
     * Valid clears the error; the other two states set a message from string resources.
     */
    private fun controlMobileBackground(enumMobileValidation: EnumMobileValidation) {
        when (enumMobileValidation) {
            EnumMobileValidation.Valid -> {
                binding.etMobile.setError(null)
            }
            EnumMobileValidation.NotValid -> {
                binding.etMobile.setError(getString(R.string.error_mobile_invalid))
            }
            EnumMobileValidation.Empty -> {
                binding.etMobile.setError(getString(R.string.error_empty_field))
            }
        }
    }

    // handle locale
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locale is applied in onCreate, before onCreateView inflates the layout, so inflated
        // strings use the stored language.
        UtilitiesLocale.changeApplicationLocale(requireContext(), preferenceHelper.locale, false)
    }

    override fun onSuccess(response: String, apiCode: Int) {
    }


    /**
     * Returns an OTPModel with fixed values: generated true, two trials and requestAfter of 10.
     */
    private fun tempFillOTPModel(): OTPModel {
        val otpModel = OTPModel()
        otpModel.generated = true
        otpModel.numberOfTrials = 2
        otpModel.requestAfter = 10
        return otpModel
    }

    /**
     * Reads a credentials JSON from assets and returns quietly if it cannot be read. It looks up
     * the carrier's entry by its preference name, then the key made of the country value plus
     * "Mobile", and fills the field only when that key exists.
     */
    private fun tempFillData() {
        val fileName = "json/users/loginCredentials.json"
        val jsonString = com.elvinex.carrier.utilities.Utilities.readJsonFromAssets(requireContext(), fileName) ?: return
        val credentialsByApp = parseHelper.parseJsonObject(jsonString)
        val jsonObject = credentialsByApp[EnumAppName.getPrefName(EnumAppName.Carrier)].asJsonObject
        if (jsonObject[preferenceHelper.country.value + "Mobile"] != null) {
            binding.etMobile.setText(jsonObject[preferenceHelper.country.value + "Mobile"].asString)
        }
    }
}
