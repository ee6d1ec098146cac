/*
 * Builds and runs a form for adding, or viewing and deleting, one payment method. It feeds a view
 * model a merged stream of user events and draws each state the view model sends back.
 * onCreateView reads the navigation arguments first: registration mode, app name, a
 * StaticPaymentMethod and an optional existing PaymentMethod. The lazy viewModel factory reads
 * those values, so they must be set before it is first touched. onViewCreated builds the field
 * models with createForm, hands formEvents to the view model and fills fields from an existing
 * method; the state subscription lives from onStart to onStop.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.form

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.eventOf
import com.evdezo.base_module.navigation.Navigator
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.utilities.deepForEach
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.utilities_helper.isIOCarrier
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.FormPaymentMethodsFragmentBinding
import com.evdezo.transactions_api_module.forms.DropdownModel
import com.evdezo.transactions_api_module.forms.InputFieldModel
import com.evdezo.transactions_api_module.forms.dropDown
import com.evdezo.transactions_api_module.forms.form
import com.evdezo.transactions_api_module.forms.inputField
import com.evdezo.transactions_api_module.register.RegisterProcessViewModel
import com.evdezo.transactions_api_module.register.RegisterProcessViewModelFactory
import com.evdezo.transactions_api_module.ui.paymentmethods.BankTransfer
import com.evdezo.transactions_api_module.ui.paymentmethods.CIBWallet
import com.evdezo.transactions_api_module.ui.paymentmethods.Post
import com.evdezo.transactions_api_module.ui.paymentmethods.PostCurrentAccount
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticModel
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticPaymentMethod
import com.evdezo.transactions_api_module.ui.paymentmethods.VodafoneCash
import com.evdezo.transactions_api_module.ui.paymentmethods.getStaticMethodFromId
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.NetworkInjections
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.response.PaymentMethod
import com.evdezo.transactions_api_module.utils.showMessage
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class FormPaymentMethodsFragment : Fragment() {
    /**
     * True when the "Registration" argument is set. It hides the default-method controls, relabels
     * the save button, sends a finished submit to Navigator instead of the nav graph, and is
     * passed to the action processor.
     */
    private var isRegistration: Boolean = false
    private lateinit var binding: FormPaymentMethodsFragmentBinding
    /**
     * Non-null means an existing method is shown. Its fields are filled in and disabled, the
     * delete menu is kept, and submit is sent as an edit that carries this object.
     */
    private var paymentMethod: PaymentMethod? = null
    /**
     * Set in onCreateView from the arguments, then replaced by the lookup for paymentMethodKey
     * when paymentMethod is present. Nearly every later step reads it, so the fragment needs
     * arguments.
     */
    private lateinit var staticPaymentMethod: StaticPaymentMethod
    /**
     * Created only when shouldUseBankField() returns true. While it is null, bankSelections is
     * empty and bank states are not applied.
     */
    private var bankField: DropdownModel<StaticModel>? = null

    /**
     * Holds the states subscription. onStop clears it rather than disposing it, so the same
     * container can take a fresh subscription in the next onStart.
     */
    private val disposables = CompositeDisposable()
    private lateinit var preferenceHelper: BaseModelPreferenceHelper

    private lateinit var holderName: InputFieldModel
    private lateinit var referenceNumber: InputFieldModel
    private var swiftKey: InputFieldModel? = null
    private var ibanField: InputFieldModel? = null
    /**
     * Reassigned each time defaultEvents runs, so it keeps only the most recent checkbox stream.
     */
    private var checkObservable: Observable<FormEvents.SetDefault>? = null

    private var registerProcessViewModel: RegisterProcessViewModel? = null

    private lateinit var appName: EnumAppName

    /**
     * The factory runs on first access and the model is scoped to this fragment. It reads appName,
     * paymentMethod, staticPaymentMethod and isRegistration, so it must not run before
     * onCreateView has filled them.
     */
    private val viewModel: FromPaymentViewModel by viewModels {
        PaymentViewModelFactory(
                paymentMethod, staticPaymentMethod, NetworkInjections.providePaymentActionProcessor(
                BaseModelPreferenceHelper(requireContext(), appName), requireContext(),  isRegistration
        )
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        arguments?.also {
            // The flag comes straight from the "Registration" bundle key and defaults to false
            // when the key is absent. The other values come through the generated
            // FormPaymentMethodsFragmentArgs.
            isRegistration = arguments?.getBoolean("Registration") ?: false
            appName = FormPaymentMethodsFragmentArgs.fromBundle(it).getAPPNAME()

            if (isRegistration)
                // This view model is taken from the activity scope, so it is the same instance any
                // other fragment of this activity gets from that provider.
                registerProcessViewModel = ViewModelProvider(
                        requireActivity(), RegisterProcessViewModelFactory(
                        appName
                )
                ).get(RegisterProcessViewModel::class.java)

            paymentMethod = FormPaymentMethodsFragmentArgs.fromBundle(it).paymentMethod
            staticPaymentMethod = FormPaymentMethodsFragmentArgs.fromBundle(it).staticPaymentMethod

            // When an existing method is given, its paymentMethodKey decides the static type and
            // overrides the argument. The !! throws a NullPointerException if the lookup finds no
            // match.
            paymentMethod?.also { payment ->
                staticPaymentMethod =
                        getStaticMethodFromId(payment.paymentMethodKey)!!
            }
        }

        // Supplies the country that createForm uses to decide whether a SWIFT or IBAN field is
        // built.
        preferenceHelper = BaseModelPreferenceHelper(activity, appName)
        // The inflater is cloned with a ContextThemeWrapper so the layout inflates under the
        // payment-methods theme, whatever theme the activity uses.
        val clone = inflater.cloneInContext(
                ContextThemeWrapper(
                        activity,
                        R.style.AppTheme_Material_PaymentMethods
                )
        )

        // The menu is turned on here and turned off again by bindDataIfExists when there is no
        // existing method to delete.
        setHasOptionsMenu(true)

        // ADJUST_PAN pans the window to keep the focused field above the keyboard instead of
        // resizing the layout.
        activity?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        // Inflates with attachToRoot false and then binds, because the fragment manager attaches
        // the returned root itself.
        binding = FormPaymentMethodsFragmentBinding.bind(
                clone.inflate(
                        R.layout.form_payment_methods_fragment,
                        container,
                        false
                )
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. createForm assigns the lateinit holderName and referenceNumber, and
        // formEvents and bindDataIfExists both read them, so createForm has to run first.
        changeButtonsIfRegistration()
        createForm()

        handleVisibilityCases()

        // Each change stream skips its first emission, so only the InitEvent goes out straight
        // away. Field text is validated only after it changes.
        viewModel.processEvents(formEvents())
        bindDataIfExists()
    }

    private fun changeButtonsIfRegistration() {
        // In registration mode the default-method checkbox, its title and faCheck are hidden, and
        // the button text becomes the register-next string.
        binding.faCheck.visibility = if (isRegistration) View.GONE else View.VISIBLE
        binding.checkDefault.visibility = if (isRegistration) View.GONE else View.VISIBLE
        binding.titleCheckDefault.visibility = if (isRegistration) View.GONE else View.VISIBLE

        if (isRegistration)
            binding.textSave.text = (getString(R.string.register_next))
        else
            binding.textSave.text = (getString(R.string.save))
    }

    override fun onStart() {
        super.onStart()
        startStream()
    }

    private fun handleVisibilityCases() {
        //show info post
        binding.tooltipContainer.visibility =
                if (staticPaymentMethod is Post) View.GONE else View.VISIBLE

        //swiftKey and holder info
        binding.textSwiftInfo.visibility =
                if (staticPaymentMethod is BankTransfer) View.VISIBLE else View.GONE

        // createForm still sets the number info text, but that text is only visible for types
        // other than BankTransfer and Post. Example: a VodafoneCash method shows the tooltip and
        // number info but hides the SWIFT info.
        binding.textNumberInfo.visibility =
                if (staticPaymentMethod is BankTransfer || staticPaymentMethod is Post) View.GONE else View.VISIBLE

    }

    //  Important use start stop rather than create destroy, since the subscription will be cancelled every
    //  onStop which mean on config change it will no longer be subscribed
    private fun startStream() {
        // States that are null are skipped; every other state is drawn in full by renderViewState.
        disposables.add(
                viewModel.states().subscribe { if (it != null) renderViewState(it) })
    }

    private fun renderViewState(formPaymentViewStates: FormPaymentViewStates) {
        binding.progressLoading.visibility =
                if (formPaymentViewStates.isLoading) View.VISIBLE else View.GONE
        binding.checkDefault.isEnabled = formPaymentViewStates.isDefaultEnabled

        // Submit is disabled while loading. submitEvents also disables it on each click, so it
        // comes back only when a non-loading state arrives or hideProgress runs.
        binding.buttonSubmit.isEnabled = !formPaymentViewStates.isLoading


        // Only a change from unchecked to checked is applied; a state asking for unchecked leaves
        // the box alone. The view model gets the event set without defaultEvents before the box is
        // checked, and the full set again afterwards, so the checkbox is set in between.
        if (binding.checkDefault.isChecked != formPaymentViewStates.isDefaultChecked) {
            if (formPaymentViewStates.isDefaultChecked) {
                viewModel.processEvents(formEventsWithoutCheck())
                binding.checkDefault.isChecked = formPaymentViewStates.isDefaultChecked
                viewModel.processEvents(formEvents())
            }
        }


        // An error is printed and shown as a message. Drawing then continues, so the same state
        // can still navigate or update fields.
        formPaymentViewStates.error?.also {
            it.printStackTrace()
            this.showMessage(it.message)
        }


        // After a successful submit no field states are applied. Otherwise only the one field
        // named in fieldsViewStates.second is updated. The state for swiftKey or ibanField is dropped
        // when that field was not created.
        if (formPaymentViewStates.isSubmitted)
            // message is a string resource id. It is only shown outside registration mode.
            navigateToPaymentMethodsScreen(formPaymentViewStates.message)
        else {
            // At most one branch matches. A FieldId that none of these cover changes no field.
            when {
                formPaymentViewStates.fieldsViewStates.second == FieldId.HolderName ->
                    holderName.setViewState(
                            formPaymentViewStates.fieldsViewStates.first
                    )
                formPaymentViewStates.fieldsViewStates.second == FieldId.ReferenceNumber ->
                    referenceNumber.setViewState(
                            formPaymentViewStates.fieldsViewStates.first
                    )
                formPaymentViewStates.fieldsViewStates.second == FieldId.SwiftKey ->
                    swiftKey?.setViewState(formPaymentViewStates.fieldsViewStates.first)
                formPaymentViewStates.fieldsViewStates.second == FieldId.iBan ->
                    ibanField?.setViewState(formPaymentViewStates.fieldsViewStates.first)
            }
        }

        // The bank field state is applied on every state, whether or not the form was submitted.
        bankField?.setViewState(formPaymentViewStates.bankFieldViewState)

        // The bank list loads once, while the dropdown's data source is still empty. Example: a
        // first state with an empty banksList only sets the mapper. A later state with three banks
        // fills the data source and preselects the bank whose key equals paymentMethod's bankKey,
        // or none when nothing matches or there is no paymentMethod. After that, new lists are
        // ignored.
        bankField?.also { bankField ->
            if (bankField.dataSource.dataSource.isEmpty()
            ) {

                this.bankField?.toStringMapper = {
                    it.displayedString
                }

                if (formPaymentViewStates.banksList.isNotEmpty()) {
                    formPaymentViewStates.banksList
                            .also { list ->
                                this.bankField?.dataSource = DropdownModel.DataSource(
                                    list,
                                    formPaymentViewStates.banksList.find {
                                        it.key == paymentMethod?.paymentMethodDataFields?.bankKey
                                    }?.copy()
                                )
                            }
                }
            }
        }

    }

    private fun navigateToPaymentMethodsScreen(message: Int) {

        if (isRegistration)
            // In registration mode the flow moves on to the MarketPlace target without showing
            // message.
            Navigator.assistedNavigation(
                this,  Target.MarketPlace
            )
        else {
            showMessage(getString(message))
            // Outside registration the message is shown first, then navigation returns to the
            // payment methods list with the same appName.
            findNavController().navigate(
                    FormPaymentMethodsFragmentDirections.actionFormPaymentMethodsToPaymentMethods(
                            appName
                    )
            )
        }
    }

    /**
     * With an existing method, each field shown is filled from paymentMethodDataFields and
     * disabled, so only the default checkbox can change. It is enabled only when the method is not
     * already the default. Without a method the options menu is switched off, which hides the
     * delete item.
     */
    private fun bindDataIfExists() {
        if (paymentMethod != null) {

            setHasOptionsMenu(true)
            binding.checkDefault.isEnabled = !paymentMethod!!.isDefault


            paymentMethod!!.paymentMethodDataFields.also {
                holderName.setCustomizations { input ->
                    input.initialValue = Optional(it!!.cardHolder.orEmpty())
                    input.disabled = true
                }

                referenceNumber.setCustomizations { input ->
                    input.initialValue = when (it) {
                        is PaymentMethodFields -> Optional(
                            it.accountNumber ?: it.cardNumber ?: it.mobileNumber ?: it.recipientNationalId.orEmpty()
                        )
                        else -> Optional("")
                    }
                    input.disabled = true
                }
                // SWIFT and IBAN values are filled only for a bank transfer, and only for
                // whichever of those fields createForm actually built.
                if (staticPaymentMethod is BankTransfer) {
                    swiftKey?.setCustomizations { input ->
                        input.initialValue = Optional(it!!.swiftCode.orEmpty())
                        input.disabled = true
                    }

                    ibanField?.setCustomizations { input ->
                        input.initialValue = Optional(it!!.iBAN.orEmpty())
                        input.disabled = true
                    }
                } else {
                    referenceNumber.setCustomizations { input ->
                        input.initialValue = when (it) {
                            is PaymentMethodFields -> Optional(
                                it.accountNumber ?: it.cardNumber ?: it.mobileNumber ?: it.recipientNationalId.orEmpty()
                            )
                            else -> Optional("")
                        }
                        input.disabled = true
                    }
                }

            }

        } else setHasOptionsMenu(false)
    }

    /**
     * Merges every form source into one stream. Sources for fields that were not built are
     * Observable.empty, so they add nothing. Each call makes new streams over the current views,
     * and the InitEvent is emitted once per subscription.
     */
    private fun formEvents(): Observable<FormEvents> {
        return Observable.merge(
                listOf(
                        bankSelections(), holderNameChange(), referenceNumberChange(),
                        swiftKeyChange(),
                        iBanChange(),
                        Observable.just(
                                FormEvents.InitEvent(
                                        paymentMethod, staticPaymentMethod
                                )
                        ),
                        submitEvents(),
                        defaultEvents()
                )
        )
    }

    /**
     * The same sources as formEvents except defaultEvents. renderViewState uses it around a
     * checkbox change it makes itself.
     */
    private fun formEventsWithoutCheck(): Observable<FormEvents> {
        return Observable.merge(
                listOf(
                        bankSelections(), holderNameChange(), referenceNumberChange(), swiftKeyChange(),
                        iBanChange(),
                        Observable.just(
                                FormEvents.InitEvent(
                                        paymentMethod, staticPaymentMethod
                                )
                        ),
                        submitEvents()
                )
        )
    }

    private fun submitEvents(): Observable<FormEvents.SubmitPaymentForm> {
        // On each click the button is disabled and each built field re-emits its last text. This
        // happens in doOnNext, ahead of the map for this click, so the current values go back into
        // the merged stream for validation.
        return binding.buttonSubmit
                .clicks()
                .doOnNext {
                    binding.buttonSubmit.isEnabled = false
                    referenceNumber.reEmitLastText()
                    holderName.reEmitLastText()
                    swiftKey?.reEmitLastText()
                    ibanField?.reEmitLastText()

                }
                .map {
                    // A false first argument means a new method of staticPaymentMethod.id with no
                    // payload. A true one means an edit that carries the existing paymentMethod.
                    if (paymentMethod == null)
                        FormEvents.SubmitPaymentForm(
                                false, staticPaymentMethod.id, null
                        )
                    else
                        FormEvents.SubmitPaymentForm(
                                true, staticPaymentMethod.id, paymentMethod
                        )
                }
    }

    private fun defaultEvents(): Observable<FormEvents.SetDefault> {
        // skipInitialValue drops the checked state sent on subscription, so only later toggles
        // become SetDefault events.
        checkObservable = binding.checkDefault.checkedChanges()
                .skipInitialValue()
                .map {
                    FormEvents.SetDefault(
                            it
                    )
                }
        return checkObservable!!
    }

    private fun bankSelections(): Observable<FormEvents.BankSelection> = bankField?.let {
        it.selections.map { FormEvents.BankSelection(it) }
    } ?: Observable.empty()

    /**
     * skip(1) drops the first value from textChanges. The same applies to the other three field
     * streams, so text present when the stream starts is not validated.
     */
    private fun holderNameChange(): Observable<FormEvents.ValidateFormField> = holderName.textChanges
            .skip(
                    1
            ).map {
                FormEvents.ValidateFormField(
                        it, FieldId.HolderName
                )
            }

    private fun referenceNumberChange(): Observable<FormEvents.ValidateFormField> = referenceNumber.textChanges
            .skip(
                    1
            ).map {
                FormEvents.ValidateFormField(
                        it, FieldId.ReferenceNumber
                )
            }

    /**
     * Returns Observable.empty when no SWIFT field was built; iBanChange does the same for the
     * IBAN field.
     */
    private fun swiftKeyChange(): Observable<FormEvents.ValidateFormField> = swiftKey?.let {
        it.textChanges.skip(1).map {
            FormEvents.ValidateFormField(
                    it, FieldId.SwiftKey
            )
        }
    } ?: Observable.empty()

    private fun iBanChange(): Observable<FormEvents.ValidateFormField> = ibanField?.let {
        it.textChanges.skip(1).map {
            FormEvents.ValidateFormField(
                    it, FieldId.iBan
            )
        }
    } ?: Observable.empty()

    /**
     * Builds the field models into the recycler. The order is the bank dropdown when needed, the
     * two fields every type has, then at most one of SWIFT or IBAN.
     */
    private fun createForm() = form(binding.recyclerPaymentFields) {

        if (staticPaymentMethod.shouldUseBankField()) {
            bankField =
                    dropDown(getString(R.string.bank_name), "bankName") {

                    }
        }

        //Sub Headers
        val fullName: String
        val numberField: String
        val numberInfo: String

        // The branches are checked in order and the first match sets all three labels. Example:
        // BankTransfer gives account holder name and account number; an unmatched type falls to
        // the card holder name and card number.
        when {
            staticPaymentMethod is BankTransfer -> {
                fullName = getString(R.string.account_holder_name)
                numberField = getString(R.string.account_number)
                numberInfo = getString(R.string.payment_info_tooltip_body2)
            }
            staticPaymentMethod is Post -> {

                fullName = getString(R.string.recipient_full_name)
                numberField = getString(R.string.recipient_national_id)
                numberInfo = getString(R.string.payment_info_tooltip_body2)
            }

            staticPaymentMethod is VodafoneCash || (staticPaymentMethod == CIBWallet) -> {
                fullName = getString(R.string.full_name)
                numberField = getString(R.string.mobile_number)
                // Within the wallet branch, only a CIBWallet gets the CIB info text; every other
                // match, VodafoneCash included, gets the Vodafone info text.
                numberInfo = if (staticPaymentMethod is CIBWallet) {
                    getString(R.string.wallet_cib_number_info)
                } else {
                    getString(R.string.wallet_vodafone_number_info)
                }
            }

            staticPaymentMethod is PostCurrentAccount -> {
                fullName = getString(R.string.full_name)
                numberField = getString(R.string.account_number)
                numberInfo = getString(R.string.post_current_account_number_info)
            }

            else -> {
                fullName = getString(R.string.card_holder_name)
                numberField = getString(R.string.card_number)
                numberInfo = getString(R.string.payment_info_tooltip_body2)
            }

        }

        // The info text is set here for every type; handleVisibilityCases decides whether it is
        // visible.
        binding.textNumberInfo.text = numberInfo

        // holderName and referenceNumber are built for every type and assigned before any other
        // method reads them.
        holderName = inputField(
                fullName, "holderName"
        ) {}
        referenceNumber = inputField(
                numberField, "referenceNumber"
        ) {}
        // A SWIFT field is only created for a bank transfer in Egypt. An IBAN field is only
        // created for a bank transfer in Pakistan, for isIOCarrier() apps or Partner. In every
        // other case swiftKey and ibanField stay null, and their change streams are empty.
        if (staticPaymentMethod is BankTransfer && preferenceHelper.getCountry() == EnumCountry.Egypt) {
            swiftKey = inputField(getString(R.string.swift_code), "swiftKey") {

            }
        } else {
            if (staticPaymentMethod is BankTransfer && (preferenceHelper.getCountry() == EnumCountry.Pakistan && (appName.isIOCarrier() || appName == EnumAppName.Partner))) {
                ibanField = inputField(getString(R.string.iban), "iban") {

                }

            } else {
                referenceNumber.setCustomizations {
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing here ends the states subscription each time the fragment stops, and the next
        // onStart adds a new one.
        disposables.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The delete item is only inflated while the options menu is on, and bindDataIfExists
        // turns it off when no existing method is present.
        inflater.inflate(R.menu.payment_delete_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == com.evdezo.transactions_api_module.R.id.button_delete_menu) {
            // Each tap starts a new check and observes its LiveData with the view lifecycle.
            // Loading shows a spinner in the menu item and disables the buttons; each final state
            // restores them before showing a dialog or message.
            viewModel.checkCanDeletePaymentMethod(appName).observe(viewLifecycleOwner, { state ->
                when (state) {
                    DeletePaymentMethodViewState.Loading -> showProgress(item)
                    DeletePaymentMethodViewState.AllowedToDelete -> {
                        hideProgress(item)
                        showDeletionConfirmationDialog()
                    }
                    DeletePaymentMethodViewState.NotAllowedToDelete -> {
                        hideProgress(item)
                        showDeletionNotAllowedDialog()
                    }
                    DeletePaymentMethodViewState.Error -> {
                        hideProgress(item)
                        showMessage(getString(R.string.something_went_wrong))
                    }
                }
            })
            return true
        }
        // Handle other MenuItem clicks in the NavigationUI.
        return NavigationUI.onNavDestinationSelected(
                item,
                findNavController()
        ) || super.onOptionsItemSelected(item)
    }

    private fun showDeletionConfirmationDialog() {
        // The Yes button sends a DeleteMethod for the current paymentMethod; the !! throws if it
        // is null. Both buttons close the dialog, and it can also be cancelled.
        AlertDialog.Builder(requireContext(), R.style.AlertMaterialDialog)
                .setCancelable(true)
                .setTitle(getString(R.string.confirm_delete_title))
                .setMessage(getString(R.string.confirm_delete_payment_method))
                .setPositiveButton(getString(R.string.yes)) { di, _ ->
                    viewModel.processEvents(Observable.just(FormEvents.DeleteMethod(paymentMethod!!)))
                    // Dismisses right after handing the delete event over; the outcome comes back
                    // through the states stream.
                    di?.dismiss()
                }
                .setNegativeButton(getString(R.string.no)) { di, _ ->
                    di?.dismiss()
                }
                .create()
                .show()
    }

    private fun showDeletionNotAllowedDialog() {
        // Explains that deletion is refused; its only button closes the dialog.
        AlertDialog.Builder(requireContext(), R.style.AlertMaterialDialog)
                .setCancelable(true)
                .setTitle(getString(R.string.deletion_not_allowed_title))
                .setMessage(getString(R.string.deletion_not_allowed_description))
                .setPositiveButton(getString(R.string.okay)) { di, _ ->
                    di?.dismiss()
                }
                .create()
                .also {
                    // The analytics event is sent from the show listener, so it is recorded when
                    // the dialog appears rather than when it is built.
                    it.setOnShowListener {
                        AnalyticsExt.trackEvent(
                                eventOf(
                                        name = "Shown Payment Method deletion warning"                                ))
                    }
                    it.show()
                }

    }

    private fun showProgress(item: MenuItem) {
        // Replaces the menu item with a progress layout. deepForEach walks every nested view under
        // layoutContent and disables each Button it finds.
        item.setActionView(R.layout.item_menu_action_progress_bar)
        binding.layoutContent.deepForEach {
            if (this is Button) this.isEnabled = false
        }
    }

    private fun hideProgress(item: MenuItem) {
        // Removing the action view brings back the normal icon. Every Button under layoutContent
        // is enabled again, submit included, whatever the last loading state was.
        item.actionView = null
        binding.layoutContent.deepForEach {
            if (this is Button) this.isEnabled = true
        }
    }
}
