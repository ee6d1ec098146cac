/*
 * Runs the OTP step of phone login. It reads the number and persona from navigation arguments,
 * asks the identity module to send a code, and starts a countdown from the wait time that comes
 * back. Once the code view is complete, whether typed or filled from an SMS caught by the SMS
 * Retriever, it sends the code for validation. Results arrive as LiveData on two fragment-scoped
 * view models, and the result observers hide the progress shown before each request. A verified
 * code goes to an activity-scoped view model, and the login callbacks log events and route onward;
 * otpModel, remainingSeconds, isCountDownTimerFinished and isAutoDetected are shared across these
 * callbacks.
 */
package com.elvinex.carrier.ui.activities.login.otp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.gson.Gson
import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.databinding.FragmentOtpBinding
import com.elvinex.carrier.ui.activities.login.LoginComponentViewModel
import com.elvinex.carrier.ui.activities.login.PresenterLogin
import com.elvinex.carrier.ui.fragments.FragmentBase
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.addcarrier.vehicleinfo.CarrierRegistrationInjector
import com.evdezo.base_module.model.EnumOTPStatus
import com.evdezo.base_module.navigation.Navigator
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.identity_module.IdentityModuleController
import com.evdezo.identity_module.controllers.generate_otp.GenerateOTPViewModel
import com.evdezo.identity_module.controllers.login.ILoginModule
import com.evdezo.identity_module.controllers.validate_otp.ValidateOTPViewModel
import com.evdezo.identity_module.model.OTPModel
import com.evdezo.identity_module.model.User
import `in`.aabhasjindal.otptextview.OTPListener
import java.util.regex.Matcher
import java.util.regex.Pattern

class FragmentOTP : FragmentBase(), BindingView, ILoginModule {

    private var personaType: EnumPersonaType? = null
    private lateinit var binding: FragmentOtpBinding
    private var presenterLogin: PresenterLogin? = null
    /**
     * Starts false and only onFinish sets it true, so resending stays blocked until a full
     * countdown has run, including before the first OTP response arrives.
     */
    private var isCountDownTimerFinished = false
    /**
     * Set on every tick and read in two places: the resend-blocked toast and the elapsed-time
     * value sent with a successful verification.
     */
    private var remainingSeconds: Int = 0
    /**
     * Set true only by the SMS receiver and cleared after every validation result, so it flags
     * whether the code just checked came from the SMS.
     */
    private var isAutoDetected: Boolean = false

    private var otpModel: OTPModel? = null
    private var mobileNumber: String? = null
    private var countDownTimer: CountDownTimer? = null

    private val generateOTPViewModel: GenerateOTPViewModel by lazy {
        ViewModelProviders.of(this).get(GenerateOTPViewModel::class.java)
    }
    /**
     * Assigned in initializeValues, which onViewCreated runs before initializeObservers; reversing
     * that order would throw UninitializedPropertyAccessException when the observers read it.
     */
    private lateinit var validateOTPViewModel: ValidateOTPViewModel

    /**
     * Scoped to the activity, so other fragments in the same activity get this same instance and
     * can see otpVerified.
     */
    private val loginComponentViewModel: LoginComponentViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LoginComponentViewModel::class.java)
    }


    override fun getContentView(): Int = R.layout.fragment_otp

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isAutoDetected = false

        // Must run first, because the default text, the OTP request and the listeners all read
        // mobileNumber and personaType.
        getExtras()
        setRemainingTimeDefaultText(mobileNumber)
        controlOTPListeners()
        controlSMS()
        initializeValues()
        initializeObservers()
    }

    override fun getContentBindingView(): View {
        binding = FragmentOtpBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onSuccess(response: String?, apiCode: Int) {
    }

    override fun onDestroy() {
        // Stops the timer so no tick or finish callback runs after the fragment is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    private fun contactSupport() {
        openSupportLink()
    }

    private fun resendOTP() {
        // While the timer runs, the toast shows the wait left; for example, remainingSeconds 75
        // gives "1:15 ".
        if (!isCountDownTimerFinished) {
            Utilities.showToast(
                requireActivity(), Utilities.formatStrings(
                    requireActivity(),
                    R.string.you_can_retry_after, reformatTimer(remainingSeconds)
                )
            )
            return
        }

        showProgress(getString(R.string.loading))
        IdentityModuleController.getInstance(
            requireActivity(),
            "Carrier"
        ).generateOTP(mobileNumber, generateOTPViewModel)
        // Logs the attempt number as the current trial count plus one. The call fails with an
        // exception if otpModel or mobileNumber is still null.
        Events.trackResendOTP(otpModel!!.numberOfTrials + 1, mobileNumber!!)
    }

    fun initializeObservers() {
        generateOTPViewModel.otpMutableLiveData.observe(viewLifecycleOwner) {
            hideProgress()
            otpModel = it
            // Each new OTP response restarts the countdown with that response's requestAfter.
            controlTimer()
        }

        generateOTPViewModel.shouldShowSupport.observe(viewLifecycleOwner) {
            binding.llCall.visibility = if (it) View.VISIBLE else View.GONE
        }

        generateOTPViewModel.otpMutableLiveData.observe(viewLifecycleOwner) {
            hideProgress()
            otpModel = it
            controlTimer()
        }

        generateOTPViewModel.failResponseErrorCode.observe(viewLifecycleOwner) {
            hideProgress()
            Utilities.showToast(requireActivity(), getString(R.string.something_went_wrong))
        }

        validateOTPViewModel.validateOTPLiveData.observe(viewLifecycleOwner) {
            // On success the code view shows success and an elapsed time is logged; for example,
            // requestAfter 120 with 90 seconds left gives "0:30 ".
            if (it.enumOTPStatus == EnumOTPStatus.Success) {
                hideProgress()
                binding.otpView.showSuccess()
                Events.otpVerificationSuccess(
                    isAutoDetected,
                    mobileNumber!!,
                    otpModel!!.numberOfTrials,
                    reformatTimer(otpModel!!.requestAfter - remainingSeconds),
                    it.enumAuthTypes.toString()
                )
                // Without a persona from the arguments, the verified result is not passed on and
                // the flow stops here.
                if (personaType != null)
                    loginComponentViewModel.otpVerified(
                        it,
                        mobileNumber!!,
                        binding.otpView.otp,
                        personaType!!,
                        CarrierRegistrationInjector()
                    )
            } else {
                hideProgress()
                Events.otpVerificationFailed(
                    isAutoDetected,
                    mobileNumber!!,
                    otpModel!!.numberOfTrials,
                    it.enumOTPStatus.toString()
                )
                binding.otpView.showError()
                Utilities.showToast(requireActivity(), getString(R.string.invalid_otp))
            }

            // Runs for both outcomes, so a later code typed by hand is not counted as
            // auto-detected.
            isAutoDetected = false
        }
        validateOTPViewModel.failResponseErrorCode.observe(viewLifecycleOwner) {
            hideProgress()
            Utilities.showToast(requireActivity(), getString(R.string.something_went_wrong))
        }
    }

    private fun controlOTPListeners() {

        binding.otpView.setOtpListener(object : OTPListener {
            override fun onInteractionListener() = Unit

            // Clears any earlier success or error styling before the new validation, then shows
            // progress that the validation observers hide.
            override fun onOTPComplete(otp: String) {
                Utilities.hideKeyboard(requireActivity())
                binding.otpView.resetState()
                Events.submitOTP(isAutoDetected)
                showProgress(getString(R.string.loading))
                IdentityModuleController.getInstance(
                    requireActivity(),
                    "Carrier"
                ).validateOTP(mobileNumber, otp, validateOTPViewModel)
            }
        })
    }

    fun getExtras() {
        // With no arguments both fields stay null, and later calls that use them with !! would
        // throw.
        arguments?.let { argument ->
            mobileNumber = FragmentOTPArgs.fromBundle(argument).mobileNumber
            personaType = FragmentOTPArgs.fromBundle(argument).personaType
        }
    }

    fun initializeValues() {

        validateOTPViewModel =
            ViewModelProviders.of(this).get(ValidateOTPViewModel::class.java)

        presenterLogin = PresenterLogin(requireActivity(), this)

        // Hidden by the otpMutableLiveData or failResponseErrorCode observer once generateOTP
        // answers.
        showProgress(getString(R.string.loading))

        IdentityModuleController.getInstance(
            requireActivity(),
            "Carrier"
        ).generateOTP(
            mobileNumber,
            generateOTPViewModel
        )

        Utilities.hideKeyboard(activity)
        binding.otpView.requestFocusOTP()

        binding.tvResendOtp.setOnClickListener { resendOTP() }

        binding.tvCallCustomerSupport.setOnClickListener { contactSupport() }

        // Tied to viewLifecycleOwner, so the callback is removed with the view and back press pops
        // only the navigation stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            })
    }

    private fun controlSMS() {
        val client = SmsRetriever.getClient(requireActivity())
        val task = client.startSmsRetriever()
        // The receiver is registered only after the retriever starts successfully; on failure
        // nothing is registered and the code must be typed.
        task.addOnSuccessListener {
            val intentFilter = IntentFilter()
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            ContextCompat.registerReceiver(
                requireContext(),
                MySMSBroadcastReceiver(),
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        task.addOnFailureListener { }
    }

    inner class MySMSBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                // A broadcast with no extras or no status throws here, because of the !! on each.
                val status = extras!![SmsRetriever.EXTRA_STATUS] as Status?
                when (status!!.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Get SMS message contents
                        val otp = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String?
                        if (otp == null) return
                        // Because the group before the digits can match empty, the pattern takes
                        // the first run of four digits anywhere in the message.
                        val pattern: Pattern = Pattern.compile("(|^)\\d{4}")
                        val matcher: Matcher = pattern.matcher(otp)
                        if (matcher.find()) {
                            isAutoDetected = true
                            // Writing the digits into the code view is how an SMS code reaches
                            // validation; nothing here calls validateOTP directly.
                            binding.otpView.setOTP(matcher.group(0))
                        }
                    }
                }
            }
        }
    }

    private fun controlTimer() {
        // Cancels the previous timer so a resend never leaves two countdowns updating the same
        // fields.
        countDownTimer?.cancel()

        otpModel ?: return
        // The support button is shown only when the wait is over 300 seconds and the country is
        // Egypt, UAE or Saudi; for example, a wait of exactly 300 seconds hides it here.
        generateOTPViewModel.showSupportButton(otpModel!!.requestAfter > 300 &&
                (preferenceHelper.getCountry() == EnumCountry.Egypt || preferenceHelper.getCountry() == EnumCountry.UAE || preferenceHelper.getCountry() == EnumCountry.Saudi))
        val finalOTPModel = otpModel!!
        countDownTimer =
            object : CountDownTimer((finalOTPModel.requestAfter * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division drops the partial second; for example, 119800 ms left gives
                    // 119.
                    remainingSeconds = millisUntilFinished.toInt() / 1000
                    val timer = reformatTimer(remainingSeconds) + getString(R.string.minutes)
                    displayTimer(timer)
                    isCountDownTimerFinished = false
                }

                override fun onFinish() {
                    isCountDownTimerFinished = true
                    displayTimer("")
                    // On finish the threshold is 298 or more, so a wait of 300 seconds now shows
                    // the button for the same three countries.
                    generateOTPViewModel.showSupportButton(finalOTPModel.requestAfter >= 298
                            && (preferenceHelper.getCountry() == EnumCountry.Egypt
                            || preferenceHelper.getCountry() == EnumCountry.UAE
                            || preferenceHelper.getCountry() == EnumCountry.Saudi))
                }
            }

        countDownTimer!!.start()
    }

    /**
     * Splits seconds into minutes and two-digit seconds with a trailing space; for example, 125
     * gives "2:05 ".
     */
    private fun reformatTimer(sec: Int): String {
        val minutes = sec / 60
        val seconds = sec % 60
        return java.lang.String.format("%d:%02d ", minutes, seconds)
    }

    override fun onLoginSuccess(user: User, isTermsAgreed: Boolean) {
        LogHelper.fabricAndFacebookEvents(requireActivity(), "Login Success")
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Login Success", MixPanelLogHelper.getDefaultMixPanelEvents(mobileNumber))
        // Stores the user on the user field inherited from FragmentBase.
        this.user = user
    }

    override fun goToNextActivity(hasInProgressTransaction: Boolean) {
        hideProgress()
        // Reads the user back from the JSON saved in preferences, not from the user passed to
        // onLoginSuccess.
        val user = Gson().fromJson(preferenceHelper.getCarrierUser(), User::class.java)
        // Carriers that isIOCarrier accepts go to the marketplace unless a transaction is in
        // progress; everyone else goes home.
        if (com.elvinex.carrier.utilities.Utilities.isIOCarrier(user) && !hasInProgressTransaction)
            Navigator.assistedNavigation(this, Target.MarketPlace)
        else
            Navigator.assistedNavigation(this, Target.Home)
        // Closes this activity and every activity below it in the task, so back does not return to
        // login.
        requireActivity().finishAffinity()
    }

    override fun onLoginFail(errorCode: Int) {
        hideProgress()
        LogHelper.fabricAndFacebookEvents(requireActivity(), "Login Failed")
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Login Failed", MixPanelLogHelper.getDefaultMixPanelEvents(mobileNumber))
        Utilities.showToast(
            requireActivity(),
            getString(R.string.dont_have_carrier_with_this_number)
        )
    }

    /**
     * Handled like a failed login: the same toast is shown, and only the event name differs.
     */
    override fun onDifferentRole(user: User) {
        hideProgress()
        LogHelper.fabricAndFacebookEvents(requireActivity(), "Login Different Role")
        MixPanelLogHelper.mixPanelEvents(
            mixPanel,
            "Login Different Role",
            MixPanelLogHelper.getDefaultMixPanelEvents(mobileNumber)
        )
        Utilities.showToast(
            requireActivity(),
            getString(R.string.dont_have_carrier_with_this_number)
        )
    }

    private fun displayTimer(remainingMinutes: String) {
        // An empty string, sent by onFinish, puts back the plain message with no timer.
        if (remainingMinutes.isEmpty()) {
            setRemainingTimeDefaultText(mobileNumber)
            return
        }
        val weSendOTP = getString(R.string.we_will_send_otp, mobileNumber)

        val inAfterTimer = getString(R.string.within_timer)

        // The span covers the text from an offset equal to the two message lengths added together
        // through to the end, so the timer text is drawn in the accent color.
        val span = SpannableString("$weSendOTP $inAfterTimer$remainingMinutes")

        span.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorAccent
                )
            ),
            weSendOTP.length + inAfterTimer.length,
            span.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvRemainingTime.text = span
    }

    private fun openSupportLink() {
        val uri =
            Uri.parse("https://wa.me/200000000000 ")
        // Opens the link with any app that can handle ACTION_VIEW for it.
        val msg = Intent(Intent.ACTION_VIEW, uri)
        startActivity(msg)
    }

    /**
     * Shown at start and after each countdown ends; mobile may be null if there were no arguments.
     */
    private fun setRemainingTimeDefaultText(mobile: String?) {
        val weSendOTP = getString(R.string.we_will_send_otp, mobile)
        binding.tvRemainingTime.text = weSendOTP
    }

}
