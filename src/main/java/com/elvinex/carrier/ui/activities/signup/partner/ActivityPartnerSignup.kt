/*
 * Runs the partner sign-up screen, where the user enters name, password and company and the mobile
 * number is filled in from the view model. Text listeners push trimmed input into
 * PartnerSignupViewModel, and the screen reacts to its flows by setting field errors, the state of
 * the next button and a loading state. A Success result does not navigate at once: it starts
 * observing ScoreTiersViewModel, and renderTiers saves the current tier before going to the
 * partner main screen. The PartnerSignupInjector from the launch intent supplies the view model's
 * dependencies, so the activity has to be started through getIntent.
 */
package com.elvinex.carrier.ui.activities.signup.partner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.ActivityPartnerSignupBinding
import com.elvinex.carrier.ui.activities.base.ActivityBase
import com.elvinex.carrier.ui.activities.signup.partner.injector.PartnerSignupInjector
import com.elvinex.carrier.utilities.Utilities
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.design.components.inputViews.TextInputView
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers
import com.evdezo.scoring.scoring_dashboard.presentation.ScoreTiersViewModel
import com.evdezo.scoring.scoring_dashboard.presentation.model.TiersUiState
import com.evdezo.scoring.utils.constants.SingletonCurrentTier
import kotlinx.coroutines.flow.drop

class ActivityPartnerSignup : ActivityBase() {

    /**
     * Read from the extra that getIntent sets; the `!!` makes the first use throw if the activity
     * was started without it.
     */
    private val injector by lazy {
        intent.getParcelableExtra<PartnerSignupInjector>("injector")!!
    }

    private lateinit var binding: ActivityPartnerSignupBinding

    /**
     * ViewModelProvider returns the existing instance after a configuration change, so the
     * injector's values are only used when the view model is first created.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            PartnerSignupViewModel.getFactory(
                injector.mobile(),
                injector.signUpFormValidator(),
                injector.registrationUseCase(this)
            )
        ).get(PartnerSignupViewModel::class.java)
    }

    private val tiersViewModel: ScoreTiersViewModel by lazy {
        ViewModelProvider(
            this,
            ScoreTiersViewModel.Factory(preferenceHelper.appName!!, this)
        ).get(ScoreTiersViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPartnerSignupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // observeState runs last, after the listeners exist, so the first emitted states are
        // applied to a fully set up screen.
        setToolbar()
        logInitialEvents()
        initializeFieldsBehavior()
        observeState()
    }

    override fun setToolbarTitle() {
        setTitle(getString(R.string.title_partner_signup))
    }

    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * observes ui flows and manage them accordingly
     * observes name, mobile, password, company, isCompleteAndValid, loading and result
     * @see PartnerSignupUiState
     */
    private fun observeState() {
        with(viewModel.uiStateFlows) {
            name.asLiveData().observe(this@ActivityPartnerSignup) {
                binding.etName.setEditTextError(it.error)
            }

            // The mobile field is filled only once: the first value is written and the field
            // disabled, and the isEnabled check skips later emissions. controlAllInteractions
            // never re-enables it.
            mobile.asLiveData().observe(this@ActivityPartnerSignup) {
                with(binding.etMobile) {
                    if (isEnabled) {
                        setText(it.value!!)
                        isEnabled = false
                    }
                }
            }

            password.asLiveData().observe(this@ActivityPartnerSignup) {
                binding.etPassword.setEditTextError(it.error)
            }

            company.asLiveData().observe(this@ActivityPartnerSignup) {
                binding.etCompany.setEditTextError(it.error)
            }

            isCompleteAndValid.asLiveData().observe(this@ActivityPartnerSignup) {
                controlButton(it)
            }

            // drop(1) skips the first loading value, so the starting state does not call
            // controlAllInteractions and override the button state set from isCompleteAndValid.
            loading.drop(1).asLiveData().observe(this@ActivityPartnerSignup) {
                controlLoadingProgressIndicator(it)
                controlAllInteractions(!it)
            }

            result.asLiveData().observe(this@ActivityPartnerSignup) {
                // On Success, the tiers state decides when to navigate; renderTiers finishes the
                // flow.
                when (it) {
                    is PartnerSignupResult.Success -> tiersViewModel.uiState.observe(this@ActivityPartnerSignup, this@ActivityPartnerSignup::renderTiers)
                    is PartnerSignupResult.Error -> onRegistrationFailed(it)
                }
            }
        }
    }

    /**
     * controls [TextWatcher] of each field
     */
    private fun initializeFieldsBehavior() {
        binding.etName.doAfterTextChanged {
            // Values are trimmed before validation, so whitespace-only input reaches the view
            // model as empty.
            viewModel.onNameUpdated(it.toString().trim())
        }

        binding.etPassword.doAfterTextChanged {
            viewModel.onPasswordUpdated(it.toString().trim())
        }

        binding.etCompany.doAfterTextChanged {
            viewModel.onCompanyUpdated(it.toString().trim())
        }

        binding.btnNext.setOnClickListener {
            viewModel.registerPartner(this)
        }
    }

    /**
     * controls loading indicator
     * @param [loading]
     */
    private fun controlLoadingProgressIndicator(loading: Boolean) {
        // INVISIBLE keeps the bar's layout space, so the views around it do not shift while
        // loading.
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.INVISIBLE
    }

    /**
     * controls all views like enable/disable all views and controls [Button.setEnabled]
     * @param [enable]
     * @see controlButton
     */
    private fun controlAllInteractions(enable: Boolean) {
        binding.etName.isEnabled = enable
        binding.etPassword.isEnabled = enable
        binding.etCompany.isEnabled = enable

        controlButton(enable)
    }

    /**
     * controls [Button] and [View.setAlpha]
     * @param [isComplete]
     */
    private fun controlButton(isComplete: Boolean) {
        binding.btnNext.isEnabled = isComplete
        // A disabled button is drawn at 0.2 alpha, and an enabled one fully opaque.
        binding.btnNext.alpha = if (isComplete) 1.0f else 0.2f
    }

    /**
     * manages whether show error or not
     * @param [error]
     */
    private fun TextInputView.setEditTextError(error: Int?) {
        // error is a string resource id; null clears any error shown on the field.
        if (error != null) {
            setError(getString(error))
        } else {
            setError(null)
        }
    }

    /**
     * Loading is ignored. Success and Error both complete registration; on Error the tier falls
     * back to NoTier, so a failed tiers request does not block navigation.
     */
    internal fun renderTiers(uiState: TiersUiState) {
        when (uiState) {
            is TiersUiState.Loading -> Unit
            is TiersUiState.Success -> {
                SingletonCurrentTier.enumTiers = uiState.configs.currentTier
                onRegistrationSuccess()
            }
            is TiersUiState.Error -> {
                SingletonCurrentTier.enumTiers = EnumTiers.NoTier
                onRegistrationSuccess()
                LogHelper.error("Tiers Error", "Error in getting tiers")
            }
        }
    }

    /**
     * does stuff on registration success like logging and navigation
     */
    private fun onRegistrationSuccess() {
        LogHelper.fabricAndFacebookEvents(this, "Sign Up Success")
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Sign Up Success")

        navigationHelper.goToPartnerMainActivity(EnumDisplayTransactionsType.AvailableShipment, null)
        // finishAffinity removes this activity and those below it in the task, so Back does not
        // return to sign-up.
        finishAffinity()
    }

    /**
     * does stuff on registration error like logging and handling error
     *@param [error]
     */
    private fun onRegistrationFailed(error: PartnerSignupResult.Error) {
        LogHelper.fabricAndFacebookEvents(this, "Sign Up Failed")
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Sign Up Failed")

        // No-internet failures open a dialog. Other errors show a toast only when they carry a
        // message resource.
        if (error == PartnerSignupResult.Error.NoInternet) {
            showInternetDialog()
        } else {
            error.error?.let {
                Utilities.showToast(this, getString(it))
            }
        }
    }

    /**
     * logs initial events like fabric callbacks and mix panel
     */
    private fun logInitialEvents() {
        LogHelper.fabricAndFacebookEvents(this, "Open Sign Up")
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Open Sign Up")
        // This timer is paired with stopEventTimer in onDestroy.
        MixPanelLogHelper.startEventTimer(mixPanel, "Time on Sign Up")
    }

    override fun onDestroy() {
        super.onDestroy()
        MixPanelLogHelper.stopEventTimer(mixPanel, "Time on Sign Up")
    }

    companion object {

        /**
         * returns intent to start ActivityPartnerSignup
         * @param [context]
         * @param [injector]
         */
        fun getIntent(context: Context, injector: PartnerSignupInjector): Intent {
            // The extra key must match the one read by injector.
            return Intent(context, ActivityPartnerSignup::class.java).apply {
                putExtra("injector", injector)
            }
        }
    }

    override fun getContentView(): Int = R.layout.activity_partner_signup
    /**
     * The response callback from ActivityBase does nothing here; results arrive through the view
     * model's result flow.
     */
    override fun onSuccess(apiResponse: String?, apiCode: Int) = Unit
}
