/*
 * Runs the password step of login for a mobile number and OTP code passed in the fragment
 * arguments. The login button checks the password locally and then calls PresenterLogin, and the
 * forget-password link calls PresenterForgetPassword. Both presenters report back through the
 * overridden callbacks in this fragment. An error code of 401 from the activity-scoped
 * StaticMethodsViewModel shows a clock-settings panel, whose button opens the system date
 * settings. On return from those settings the panel is hidden and the statics are requested again,
 * so a 401 can show the panel once more. onViewCreated registers the result launcher before any
 * click can use it.
 */
package com.elvinex.carrier.ui.activities.login.loginpassword

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException
import com.elvinex.carrier.CarrierApplication
import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.databinding.FragmentLoginPasswordBinding
import com.elvinex.carrier.injection.screen.login.usecase.NavigateToNextScreenUseCase
import com.elvinex.carrier.ui.activities.login.PresenterLogin
import com.elvinex.carrier.ui.fragments.FragmentBase
import com.elvinex.carrier.utilities.helper.LogHelper
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.Event
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.base_module.utilities.showMessage
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesText
import com.evdezo.identity_module.controllers.forget_password.IForgetPassword
import com.evdezo.identity_module.controllers.login.ILoginModule
import com.evdezo.identity_module.model.User
import com.evdezo.identity_module.ui.deactivated_account.ActivityDeactivatedAccount
import com.evdezo.static_module.StaticModuleController
import com.evdezo.static_module.controllers.StaticMethodsViewModel

/**
 * Each presenter is built with this fragment as its listener, so login and forget-password results
 * arrive through the interface methods below.
 */
class FragmentLoginPassword : FragmentBase(), BindingView,
    ILoginModule, IForgetPassword {

    /**
     * Set in getContentBindingView, so any access before the view is inflated throws.
     */
    private lateinit var binding: FragmentLoginPasswordBinding
    /**
     * Lazy, so the presenter is first built on a button tap, when the fragment is attached and
     * requireActivity succeeds.
     */
    private val presenterLogin: PresenterLogin by lazy { PresenterLogin(requireActivity(), this) }
    private val presenterForgetPassword: PresenterForgetPassword by lazy {
        PresenterForgetPassword(
            requireActivity(), this
        )
    }
    /**
     * Null until redirectUserToAppClockSettings runs, so the safe call on the clock button does
     * nothing before that.
     */
    private var activityResult: ActivityResultLauncher<Intent?>? = null
    /**
     * Created on the first showClockSettingsView call, then only enabled or disabled.
     */
    private var clockBackCallback: OnBackPressedCallback? = null
    /**
     * The non-null assertion throws on first use if the "mobile_number" argument is missing.
     */
    private val mobileNumber by lazy { arguments?.getString("mobile_number")!! }
    /**
     * Read only when login is requested, and it throws at that point if "OTP" was not passed.
     */
    private val otpCode by lazy { arguments?.getString("OTP")!! }
    private val loginScreenInjector by lazy { injector().provideScreenInjector().provideLoginScreenInjector() }

    /**
     * Scoped to the activity, so error codes posted from other screens of the same activity also
     * reach initObservers.
     */
    private val staticMethodsViewModel by activityViewModels<StaticMethodsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeValues()
        LogHelper.fabricAndFacebookEvents(requireActivity(), "Open Login Screen")
        redirectUserToAppClockSettings()
        initObservers()
    }

    override fun getContentView(): Int {
        return R.layout.fragment_login_password
    }

    override fun getContentBindingView(): View {
        binding = FragmentLoginPasswordBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Left empty.
     */
    override fun onSuccess(response: String?, apiCode: Int) {}

    override fun forgetPasswordSuccess() {
        hideProgress()
        // Posts the dialog to the UI thread, whatever thread delivered the callback.
        requireActivity().runOnUiThread { showDialog() }
    }

    override fun forgetPasswordFailed(errorCode: Int) {
        hideProgress()
        // Only 500 shows a message. Any other code just hides the progress indicator.
        if (errorCode == 500) {
            showMessage(getString(R.string.no_user_with_phone_number))
            LogHelper.fabricAndFacebookEvents(requireActivity(), "Forget Password Failed")
        }
    }

    fun initializeValues() {
        binding.buttonLogin.setOnClickListener {
            // Clears the previous error first, so a stale message does not stay after a valid
            // retry.
            removeErrorMessages()
            if (isValid()) {
                closeKeyboard()
                showProgress(getString(R.string.loading_login))
                // The progress indicator stays up until a presenter callback hides it.
                presenterLogin.requestLogin(mobileNumber, binding.inputPassword.text, otpCode)
            }
        }
        binding.tvForgetPassword.setOnClickListener {
            LogHelper.fabricAndFacebookEvents(
                requireActivity(), "Open Forget Password Screen"
            )
            resendPasswordAction()
            Events.trackClickForgetPassword()
        }
        binding.layoutClockSettings.btnClockSettings.setOnClickListener {
            AnalyticsExt.trackEvent(Event("Clicked Timestamp Settings"))
            // The result is handled by the callback registered in redirectUserToAppClockSettings.
            activityResult?.launch(Intent(Settings.ACTION_DATE_SETTINGS))
        }
    }

    private fun initObservers() {
        staticMethodsViewModel.failResponseErrorCode.observe(viewLifecycleOwner) {
            hideProgress()
            // Progress is hidden for any code, but only 401 shows the clock panel.
            if (it != null && it == 401) {
                showClockSettingsView(true)
            }
        }
    }

    private fun closeKeyboard() {
        val imm = context?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token is null when the field is not attached, and then the keyboard is left
        // alone.
        binding.inputPassword.windowToken?.let {
            imm.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun resendPasswordAction() {
        Utilities.hideKeyboard(requireActivity())
        showProgress(getString(R.string.loading_forget_password))
        presenterForgetPassword.requestForgetPassword(mobileNumber)
    }

    /**
     * Empty input gets error_password. For the range check, "abc12" (5 characters) gets
     * error_wrong_password, "abc123" passes, and 31 characters fail again. Only the first failing
     * check sets an error, and the field takes focus.
     */
    private fun isValid(): Boolean {
        var focusView: View? = null
        if (TextUtils.isEmpty(binding.inputPassword.text)) {
            focusView = binding.inputPassword
            binding.inputPassword.error = getString(R.string.error_password)
        } else if (!UtilitiesText.isValidRegex(binding.inputPassword.text, "^.{6,30}$")) {
            focusView = binding.inputPassword
            binding.inputPassword.error = getString(R.string.error_wrong_password)
        }
        if (focusView != null) {
            focusView.requestFocus()
            return false
        }
        return true
    }

    private fun removeErrorMessages() {
        binding.inputPassword.error = null
    }

    /**
     * Unlike the other callbacks, this one leaves the progress indicator showing and does not
     * navigate.
     */
    override fun onLoginSuccess(user: User, isTermsAgreed: Boolean) {
        LogHelper.fabricAndFacebookEvents(requireActivity(), "Login Success")
        MixPanelLogHelper.mixPanelEvents(
            mixPanel, "Login Success", MixPanelLogHelper.getDefaultMixPanelEvents(mobileNumber)
        )
        val freshChatUser = Freshchat.getInstance(requireContext()).user
        freshChatUser.setFirstName(user.fullName)
        freshChatUser.setEmail(user.accountKey)
        freshChatUser.setPhone("", user.mobileNumber)
        try {
            Freshchat.getInstance(requireContext()).setUser(freshChatUser)
        } catch (e: MethodNotAllowedException) {
            throw RuntimeException(e)
        }
        // Stored before invalidateAppEnvironment, which receives the same user.
        this.user = user
        CarrierApplication.invalidateAppEnvironment(user, requireContext())
        MixPanelLogHelper.mixPanelIdentifyUser(
            mixPanel, user.accountKey, user.mobileNumber, user.fullName, user.enumAccountStates.name, injector().personaName
        )
    }

    override fun onDifferentRole(user: User) {
        hideProgress()
        LogHelper.fabricAndFacebookEvents(requireActivity(), "Login Different Role")
        MixPanelLogHelper.mixPanelEvents(
            mixPanel, "Login Different Role", MixPanelLogHelper.getDefaultMixPanelEvents(mobileNumber)
        )
        showMessage(getString(R.string.wrong_mobile_or_password))
    }

    override fun onLoginFail(errorCode: Int) {
        hideProgress()
        LogHelper.fabricAndFacebookEvents(requireActivity(), "Login Failed")
        MixPanelLogHelper.mixPanelEvents(
            mixPanel, "Login Failed", MixPanelLogHelper.getDefaultMixPanelEvents(mobileNumber)
        )
        Utilities.showToast(requireActivity(), getString(R.string.wrong_mobile_or_password))
    }

    override fun goToNextActivity(hasInProgressTransaction: Boolean) {
        hideProgress()
        // The state is read from preferenceHelper, not from the user passed to onLoginSuccess.
        val enumAccountStates = preferenceHelper.user.enumAccountStates
        if (enumAccountStates.checkForDeactivatedAccount(
                requireActivity(),
                ActivityDeactivatedAccount.Modes.LOGGED_OUT
            )
        ) {
            // If the account is deactivated, the check handles it and navigation and
            // finishAffinity are skipped.
            return
        }

        // Only the carrier persona passes hasInProgressTransaction on to navigation. Partner
        // arguments carry only the navigation helper.
        if (injector().isCarrierPersona) {
            loginScreenInjector.provideBehavior().navigateToNextScreen(
                NavigateToNextScreenUseCase.Args.CarrierArgs(navigationHelper, hasInProgressTransaction)
            )
        } else {
            loginScreenInjector.provideBehavior().navigateToNextScreen(
                NavigateToNextScreenUseCase.Args.PartnerArgs(navigationHelper)
            )
        }
        // Finishes this activity and those below it in the task, so back cannot return to login
        // after navigating.
        requireActivity().finishAffinity()
    }

    private fun showDialog() {
        val builder = AlertDialog.Builder(requireContext())
        // The dialog is not cancelable, so it closes only through the OK button.
        val dialog = builder.setCancelable(false).setMessage(R.string.success_resend_password)
            .setPositiveButton(R.string.ok) { dialog1, _ -> dialog1.dismiss() }.create()
        dialog.show()
        LogHelper.fabricAndFacebookEvents(requireActivity(), "Forget Password Success")
    }

    private fun tempFillData() {
        val json = com.elvinex.carrier.utilities.Utilities.readJsonFromAssets(
            requireContext(), "json/users/loginCredentials.json"
        ) ?: return
        val jsonObject = parseHelper.parseJsonObject(json).get(EnumAppName.getPrefName(EnumAppName.Carrier)).asJsonObject
        binding.inputPassword.setText(jsonObject["productionPassword"].asString)
    }

    private fun redirectUserToAppClockSettings() {
        // Runs whatever result the settings screen returns: it hides the panel, requests statics
        // again and shows progress. The progress is hidden when the observer next receives an
        // error code.
        activityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            showClockSettingsView(false)
            StaticModuleController.getInstance(requireActivity(), "Carrier").getStatics()
            showProgress(getString(R.string.loading_login))
        }
    }

    private fun showClockSettingsView(isVisible: Boolean) {
        // While the clock settings view is shown, back finishes the activity instead of going
        // to the previous screen.
        if (clockBackCallback == null) {
            // Registered with the fragment as lifecycle owner, so the dispatcher drops it when the
            // fragment is destroyed.
            clockBackCallback = requireActivity().onBackPressedDispatcher.addCallback(this) { requireActivity().finish() }
        }
        // Disabling it gives back its normal behaviour once the panel is hidden.
        clockBackCallback?.isEnabled = isVisible
        if (isVisible) {
            (requireActivity() as AppCompatActivity).supportActionBar?.hide()
            AnalyticsExt.trackEvent(Event("Viewed Timestamp Error"))
        } else {
            (requireActivity() as AppCompatActivity).supportActionBar?.show()
        }
        binding.layoutClockSettings.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the controller with the view, so the next getInstance call after the view is
        // rebuilt gets a fresh one.
        StaticModuleController.clear()
    }
}
