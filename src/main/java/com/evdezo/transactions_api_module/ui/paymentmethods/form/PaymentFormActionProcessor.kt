/*
 * Turns a stream of payment-form actions into form results for adding, editing and deleting a
 * payment method, and separately reports whether a method may be deleted. The public
 * actionProcessor shares incoming actions and routes each action type to its own private
 * transformer, merging their outputs. Field validators write the typed text into one shared
 * PaymentMethodDataFields held by one PaymentMethodRequest, so validation calls build up the
 * request that submit and update later send. Most transformers subscribe on the io scheduler and
 * deliver on the Android main thread.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.form

import android.text.TextUtils

import androidx.lifecycle.LiveData

import com.evdezo.base_module.base.SingleLiveEvent
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.utilities_helper.TextValidator
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesText
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.forms.holders.FormViewState
import com.evdezo.transactions_api_module.ui.paymentmethods.BankTransfer
import com.evdezo.transactions_api_module.ui.paymentmethods.CIBWallet
import com.evdezo.transactions_api_module.ui.paymentmethods.PaymentMethodsRepository
import com.evdezo.transactions_api_module.ui.paymentmethods.Post
import com.evdezo.transactions_api_module.ui.paymentmethods.PostCurrentAccount
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticModel
import com.evdezo.transactions_api_module.ui.paymentmethods.VodafoneCash
import com.evdezo.transactions_api_module.ui.paymentmethods.getStaticMethodFromId
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests.PaymentMethodDataFields
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests.PaymentMethodRequest
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.response.PaymentMethod
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.transactions_api_module.ui.paymentmethods.analytics.PaymentMethodsEvents

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * isRegistartion is read only when building the analytics event for a newly added payment method.
 */
class PaymentFormActionProcessor(private val repository: PaymentMethodsRepository,
                                 private val isRegistartion : Boolean){
    /**
     * Single mutable instance written by every validator, so values persist across actions and a
     * later submit checks the last text each validator received.
     */
    private val dataFields = PaymentMethodDataFields()
    /**
     * Processors set different parts of this shared request: the method key, the default flag, or
     * its whole content through populateFromResponse in update and delete.
     */
    private val paymentMethodRequest = PaymentMethodRequest(paymentFields = dataFields)

    /**
     * publish makes every ofType branch share one upstream subscription, so each action reaches
     * only the branch for its type and is not replayed per branch.
     */
    val actionProcessor = ObservableTransformer<FormPaymentActions, FormPaymentResults> { actions ->
        actions.publish { shared ->
            Observable.merge(
                listOf(
                    shared.ofType(FormPaymentActions.ValidateField::class.java).compose(validateFieldsProcessor),
                    shared.ofType(FormPaymentActions.SetBankSelection::class.java).compose(bankFieldSelectionProcessor),
                    shared.ofType(FormPaymentActions.GetBankNames::class.java).compose(getBanksActionsProcessor),
                    shared.ofType(FormPaymentActions.SetDefaultMethod::class.java).compose(setDefaultProcessor),
                    shared.ofType(FormPaymentActions.CheckDefault::class.java).compose(checkDefaultProcessor),
                    shared.ofType(FormPaymentActions.SubmitForm::class.java).compose(submitFormProcessor),
                    shared.ofType(FormPaymentActions.UpdateMethod::class.java).compose(updateMethodProcessor),
                    shared.ofType(FormPaymentActions.DeleteMethod::class.java).compose(deleteMethodProcessor)
                )
            )
        }
    }

    private val validateFieldsProcessor =
        ObservableTransformer<FormPaymentActions.ValidateField, FormPaymentResults> { action ->
            action.map {
                // The reference-number rule follows whichever method key was stored last by
                // GetBankNames, SubmitForm or UpdateMethod.
                val staticPaymentMethod = paymentMethodRequest.paymentMethodKey.getStaticMethodFromId()

                // Example: ReferenceNumber with a Post method and 13 digits goes to
                // validateReferenceNumber(text, 14), fails the length-below-14 check and yields
                // error_minimun_14_chars.
                val viewState = when (it.fieldId) {
                    is FieldId.HolderName -> validateHolderName(it.text)
                    FieldId.ReferenceNumber -> when (staticPaymentMethod) {
                        is Post -> validateReferenceNumber(it.text, 14)
                        is CIBWallet, is VodafoneCash -> validateMobileNumber(it.text)
                        is PostCurrentAccount -> validateReferenceNumber(it.text, 16)
                        else -> validateReferenceNumber(it.text)
                    }
                    FieldId.SwiftKey -> validateSwiftCode(it.text)
                    FieldId.iBan -> validateIban(it.text)
                }
                // The field id travels with the state so the view can attach the result to the
                // right input.
                FormPaymentResults.FormValidation(viewState, it.fieldId)

            }.cast(FormPaymentResults::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

    private val bankFieldSelectionProcessor =
        ObservableTransformer<FormPaymentActions.SetBankSelection, FormPaymentResults> { action ->
            action.map {
                // The stored key is what validateBankSelection checks at submit or update time;
                // the selection result itself is always valid.
                dataFields.bankKey = it.bank.key
                FormPaymentResults.BankSelectionValidation(FormViewState(true))
            }.cast(FormPaymentResults::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

    private val setDefaultProcessor =
        ObservableTransformer<FormPaymentActions.SetDefaultMethod, FormPaymentResults> { action ->
            action.map {
                // The flag stays on the shared request and later decides in defaultStream whether
                // the saved method is sent as default.
                paymentMethodRequest.isDefault = it.isDefault
                FormPaymentResults.Idle
            }.cast(FormPaymentResults::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

    /**
     * If no methods are saved, the new one is forced default with the checkbox locked; if the
     * edited method is already default it is shown checked and locked; otherwise Idle leaves the
     * checkbox alone. startWith emits the loading state once at subscription, not per action.
     */
    private val checkDefaultProcessor =
        ObservableTransformer<FormPaymentActions.CheckDefault, FormPaymentResults> { action ->
            action.flatMap { actionDefault ->
                repository.getPaymentMethods().map { payments ->
                    if (payments.isEmpty()) {
                        // Setting the flag here means the first method is saved as default even
                        // when no SetDefaultMethod action arrives.
                        paymentMethodRequest.isDefault = true
                        FormPaymentResults.DefaultState(defaultChecked = true, enableCheck = false)
                    } else {
                        if (actionDefault.paymentMethod?.isDefault == true)
                            FormPaymentResults.DefaultState(defaultChecked = true, enableCheck = false)
                        else
                            FormPaymentResults.Idle
                    }

                }.cast(FormPaymentResults::class.java)
                    .onErrorReturn { FormPaymentResults.Failure(it) }
            }.cast(FormPaymentResults::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .startWith(FormPaymentResults.BankSelectionValidation(FormViewState(isLoading = true)))
        }

    /**
     * The method key is stored before fetching banks, so later field validation uses this method's
     * rules.
     */
    private val getBanksActionsProcessor =
        ObservableTransformer<FormPaymentActions.GetBankNames, FormPaymentResults> { action ->
            action.flatMap { bankNames ->
                paymentMethodRequest.paymentMethodKey = bankNames.staticPaymentMethod.id

                val observable =
                    repository.getBanks().map { FormPaymentResults.BanksList(it) }.cast(FormPaymentResults::class.java)

                // concat emits loading true, then the bank list or a Failure, and only after that
                // inner stream completes emits loading false.
                Observable.concat(
                    observable.onErrorReturn { FormPaymentResults.Failure(it) }
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .startWith(FormPaymentResults.BankSelectionValidation(FormViewState(isLoading = true))),
                    Observable.just(FormPaymentResults.BankSelectionValidation(FormViewState(isLoading = false))))
            }
        }

    private val submitFormProcessor =
        ObservableTransformer<FormPaymentActions.SubmitForm, FormPaymentResults> { action ->
            action.flatMap { submitForm ->
                paymentMethodRequest.paymentMethodKey = submitForm.paymentKey
                val staticPaymentMethod = paymentMethodRequest.paymentMethodKey.getStaticMethodFromId()

                when {
                    // A missing bank selection is reported before any other field check; the
                    // right-hand side is evaluated only when the bank key is empty.
                    !validateBankSelection() && staticPaymentMethod!!.shouldUseBankField() -> Observable.just(
                        FormPaymentResults.BankSelectionValidation(FormViewState(false, R.string.error_empty_field)))
                        .cast(FormPaymentResults::class.java)
                        .onErrorReturn { FormPaymentResults.Failure(it) }
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    // isFormValid reruns every validator on stored values; on success the method
                    // is added, its default flag applied, banks fetched for analytics, and the
                    // payment list reloaded to produce the final result, with InFlight emitted
                    // first and errors turned into Failure.
                    isFormValid() -> repository.addPaymentMethods(paymentMethodRequest)
                        .flatMap { addedPayment ->
                            Observable.combineLatest(repository.getBanks(), defaultStream(addedPayment),
                                BiFunction<List<StaticModel>, Boolean, Boolean> { banks, success ->
                                    if (success) {
                                        // The add event is tracked only when applying the default
                                        // flag succeeded.
                                        AnalyticsExt.trackEvent(PaymentMethodsEvents.addPaymentEvent(addedPayment, banks, isRegistartion))
                                    }
                                    success
                                })
                        }
                        .flatMap { success -> defaultWithPaymentsStream(success, false) }
                        .cast(FormPaymentResults::class.java)
                        .onErrorReturn { FormPaymentResults.Failure(it) }
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .startWith(FormPaymentResults.InFlight)
                    else -> Observable.just(FormPaymentResults.Idle)
                        .cast(FormPaymentResults::class.java)
                        .onErrorReturn { FormPaymentResults.Failure(it) }
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                }
            }

        }

    /**
     * Same flow as submit, but the request is first loaded from the method being edited and the
     * repository update call is used.
     */
    private val updateMethodProcessor =
        ObservableTransformer<FormPaymentActions.UpdateMethod, FormPaymentResults> { action ->
            action.flatMap { updateAction ->
                paymentMethodRequest.populateFromResponse(updateAction.paymentMethod)
                val staticPaymentMethod = paymentMethodRequest.paymentMethodKey.getStaticMethodFromId()

                when {
                    !validateBankSelection() && staticPaymentMethod!!.shouldUseBankField()-> Observable.just(
                        FormPaymentResults.BankSelectionValidation(FormViewState(false, R.string.error_empty_field)))
                        .cast(FormPaymentResults::class.java)
                        .onErrorReturn { FormPaymentResults.Failure(it) }
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    isFormValid() -> repository.updatePaymentMethods(paymentMethodRequest)
                        .flatMap { updatedPayment ->
                            Observable.combineLatest(repository.getBanks(), defaultStream(updatedPayment),
                                BiFunction<List<StaticModel>, Boolean, Boolean> { banks, success ->
                                    if (success){
                                        // The update event receives both the method before editing
                                        // and the one returned by the repository.
                                        AnalyticsExt.trackEvent(PaymentMethodsEvents.updatePaymentEvent(updateAction.paymentMethod, updatedPayment, banks))
                                    }
                                    success
                                })
                        }
                        .flatMap { success -> defaultWithPaymentsStream(success, true) }
                        .cast(FormPaymentResults::class.java)
                        .onErrorReturn { FormPaymentResults.Failure(it) }
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .startWith(FormPaymentResults.InFlight)
                    else -> Observable.just(FormPaymentResults.Idle)
                        .cast(FormPaymentResults::class.java)
                        .onErrorReturn { FormPaymentResults.Failure(it) }
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                }
            }
        }

    /**
     * A false reply from the repository becomes an error and then a Failure result; a true reply
     * reloads the payment list and maps it to a Success message.
     */
    private val deleteMethodProcessor =
        ObservableTransformer<FormPaymentActions.DeleteMethod, FormPaymentResults> { action ->
            action.flatMap { method ->
                paymentMethodRequest.populateFromResponse(method.paymentMethod)
                val observable =
                    repository.deletePaymentMethod(paymentMethodRequest)
                        .flatMap {
                            if (it) {
                                // Tracked before the reload, so the event is sent even if
                                // reloading the list later fails.
                                AnalyticsExt.trackEvent(PaymentMethodsEvents.deletePaymentMethodsEvent(method.paymentMethod))
                                repository.getPaymentMethods()
                            } else
                                Observable.error<List<PaymentMethod>>(Throwable("Cannot Delete this payment method"))

                        }
                        .map { FormPaymentResults.Success(R.string.payment_method_deleted) }
                        .cast(FormPaymentResults::class.java)
                // InFlight is emitted before the delete call starts.
                observable.onErrorReturn { FormPaymentResults.Failure(it) }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .startWith(FormPaymentResults.InFlight)
            }

        }

    /**
     * Stores the text as the account number even when it fails; checks run in order empty, digits
     * only, then the mobile regex for the repository's country, so "01a" reports error_not_number.
     */
    private fun validateMobileNumber(text: String): FormViewState {
        dataFields.accountNumber = text
        return when {
            text.isEmpty() -> FormViewState(
                false, R.string.error_empty_field
            )
            !TextUtils.isDigitsOnly(text) -> FormViewState(
                false, R.string.error_not_number
            )
            !UtilitiesText.isValidMobileNumberRegex(text, EnumCountry.getMobileRegex(repository.country)) -> FormViewState(
                false, R.string.error_mobile_number
            )
            else -> FormViewState(true, null)
        }
    }

    /**
     * Combines holder name, an account-number rule chosen by method, bank selection where the
     * method needs it, and a SWIFT or IBAN check for bank transfers. Each validator call rewrites
     * dataFields with the value it already holds. Example: a Pakistan bank transfer whose
     * repository has no IBAN skips both SWIFT and IBAN checks.
     */
    private fun isFormValid(): Boolean {
        val staticPaymentMethod = paymentMethodRequest.paymentMethodKey.getStaticMethodFromId()


        var valid = validateHolderName(dataFields.accountHolderName).isValid && when (staticPaymentMethod) {
            is Post -> validateReferenceNumber(dataFields.accountNumber, 14).isValid
            is CIBWallet, is VodafoneCash -> validateMobileNumber(dataFields.accountNumber).isValid
            is PostCurrentAccount -> validateReferenceNumber(dataFields.accountNumber, 16).isValid
            else -> validateReferenceNumber(dataFields.accountNumber).isValid
        }

        // Bank selection counts only for methods whose shouldUseBankField returns true.
        if (staticPaymentMethod!!.shouldUseBankField()){
            valid = valid && validateBankSelection()
        }

        // SWIFT applies only in Egypt and IBAN only in Pakistan when the repository has IBAN;
        // other countries add no extra check.
        if (staticPaymentMethod is BankTransfer){
            if (repository.country == EnumCountry.Egypt){
                valid = valid && validateSwiftCode(dataFields.swiftCode).isValid
            }else if (repository.country == EnumCountry.Pakistan && repository.hasIban()){
                valid = valid && validateIban(dataFields.iBan).isValid
            }
        }
        return valid
    }

    /**
     * Reloads the payment list but ignores its content, emitting the same success message for add
     * and edit or a Failure when setting the default failed, once per list emission.
     */
    private fun defaultWithPaymentsStream(
        success: Boolean,
        isEdit: Boolean
    ): Observable<FormPaymentResults> = repository.getPaymentMethods().map { payments ->
        if (success) {
            FormPaymentResults.Success(R.string.payment_method_updated)
        } else {
            FormPaymentResults.Failure(Throwable("Cannot update primary payment method"))
        }
    }

    // Marks the method as default only when a default flag was chosen and it isn't default yet.
    private fun defaultStream(paymentMethod: PaymentMethod): Observable<Boolean> {
        // A non-null flag includes false, so an explicit false for a non-default method still
        // triggers the repository call; a method that is already default skips it and counts as
        // success.
        return if (paymentMethodRequest.isDefault != null && !paymentMethod.isDefault) {
            repository.setDefaultPaymentMethods(
                PaymentMethodRequest().populateFromResponse(paymentMethod).apply {
                    isDefault = paymentMethodRequest.isDefault
                })
        } else Observable.just(true)
    }


    /**
     * Empty text fails first; then any character that is neither a letter nor whitespace fails, so
     * "Ana 2" yields error_only_letters; then more than 100 characters fails. isLetter also
     * accepts non-Latin letters.
     */
    private fun validateHolderName(text: String): FormViewState {
        dataFields.accountHolderName = text
        if (text.isEmpty()) return FormViewState(false, R.string.error_empty_field)
        val validateInvalidChars = text.toCharArray().firstOrNull { !it.isLetter() && !it.isWhitespace() }

        return when {
            validateInvalidChars != null -> FormViewState(false, R.string.error_only_letters)
            text.length > 100 -> FormViewState(false, R.string.error_maximum_100_chars)
            else -> FormViewState(true, null)
        }
    }

    /**
     * Valid as soon as a bank key was stored by a SetBankSelection action.
     */
    private fun validateBankSelection() = dataFields.bankKey.isNotEmpty()

    /**
     * number is the exact length for 14 and 16, and only a maximum for the default 50. Empty text
     * passes the first check when the repository has IBAN, but then still meets the length rules:
     * empty with 14 gives error_minimun_14_chars, empty with 50 is valid. Example: 51 digits with
     * the default gives error_maximum_50_chars; exactly 14 digits with 14 is valid.
     */
    private fun validateReferenceNumber(text: String, number: Int = 50): FormViewState {
        dataFields.accountNumber = text
        return when {
            text.isEmpty() && !repository.hasIban() -> FormViewState(false, R.string.error_empty_field)
            !TextUtils.isDigitsOnly(text) -> FormViewState(false, R.string.error_not_number)
            // Any maximum other than 14, 16 or 50 falls back to the 14-character message.
            text.length > number -> FormViewState(false, when (number) {
                14 -> R.string.error_maximum_14_chars
                16 -> R.string.error_maximum_16_chars
                50 -> R.string.error_maximum_50_chars
                else -> R.string.error_maximum_14_chars
            })
            // Shorter input fails only for the fixed lengths 14 and 16.
            text.length < number -> when (number) {
                14 -> FormViewState(false, R.string.error_minimun_14_chars)
                16 -> FormViewState(false, R.string.error_minimun_16_chars)
                else -> FormViewState(true, null)
            }
            else -> FormViewState(true, null)

        }
    }

    /**
     * Fails when empty, when any character is not an ASCII letter or digit, when shorter than 8 or
     * longer than 11, or when it holds a space; example "ABCD123" has 7 characters and fails the
     * 8-character minimum.
     */
    private fun validateSwiftCode(text: String): FormViewState {
        fun validateEmptySpaces(s: String?): TextValidator.TextValidationResult? {
            if (s != null && s.contains(" ")) {
                return TextValidator.TextValidationResult(false, R.string.error_empty_space)
            }
            return null
        }

        dataFields.swiftCode = text
        // Passed as an extra custom validator alongside the builder's rules.
        val textValidator = { validateEmptySpaces(text) }
        val validateResult = TextValidator.Builder()
            .addEmptyValidation(true, R.string.error_empty_field)
            .addRegexValidation("^[a-zA-Z0-9]*\$", R.string.error_not_english)
            .addMinLengthValidation(8, R.string.error_minimun_8_chars)
            .addMaxLengthValidation(11, R.string.error_maximum_11_chars)
            .build()
            .validateText(text, listOf(textValidator))
        return FormViewState(validateResult.isValid, validateResult.error)
    }

    /**
     * Requires two uppercase letters and two digits, then uppercase alphanumeric groups optionally
     * separated by spaces or hyphens, with at most 36 characters overall; lowercase input fails
     * the regex.
     */
    private fun validateIban(text: String): FormViewState {
        dataFields.iBan = text
        val validationResult: TextValidator.TextValidationResult = TextValidator.Builder()
                .addEmptyValidation(true, R.string.error_empty_field)
                .addRegexValidation("^([A-Z]{2}[ \\-]?[0-9]{2})(?=(?:[ \\-]?[A-Z0-9]){5,30}$)((?:[ \\-]?[A-Z0-9]{3,5}){2,7})([ \\-]?[A-Z0-9]{1,3})?\$", R.string.error_invalid_fields)
                .addMaxLengthValidation(36, R.string.error_maximum_36_chars)
                .build()
                .validateText(text)
        return FormViewState(validationResult.isValid, validationResult.error)
    }


    /**
     * Only Carrier and Partner apps query the saved-method count; every other app is told at once
     * that deletion is allowed. The returned event is filled asynchronously for the query path,
     * and the subscription is added to the caller's CompositeDisposable so the caller controls its
     * cancellation.
     */
    fun checkCanDeletePaymentMethod(
            appName:EnumAppName,
            disposableHolder: CompositeDisposable): LiveData<DeletePaymentMethodViewState>{
        val checkCanDelViewState = SingleLiveEvent<DeletePaymentMethodViewState>()
        if(hasPaymentDeletionConstraints(appName)){
            execute({
                // Posted when the count query is subscribed, before any result arrives.
                checkCanDelViewState.postValue(DeletePaymentMethodViewState.Loading)
            }, {
                checkCanDelViewState.postValue(mapToViewState(it))
            }, {
                checkCanDelViewState.postValue(DeletePaymentMethodViewState.Error)
            }, getPaymentMethodsCount(), disposableHolder)
        }else{
            checkCanDelViewState.postValue(DeletePaymentMethodViewState.AllowedToDelete)
        }

        return checkCanDelViewState
    }

    /**
     * doOnSubscribe runs the loading consumer at subscription time; there is no subscribeOn, so
     * the Maybe is subscribed on the calling thread and only its results move to the main thread.
     */
    private fun <T> execute(loadingConsumer: Consumer<Disposable>,
                            successConsumer: Consumer<T>,
                            errorConsumer: Consumer<Throwable>,
                            useCase: Maybe<T>,
                            disposableHolder: CompositeDisposable) {
        disposableHolder.add(
           useCase
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(loadingConsumer)
            .subscribe(successConsumer, errorConsumer))
    }
    private fun hasPaymentDeletionConstraints(appName: EnumAppName) : Boolean
    {
        return (appName == EnumAppName.Carrier || appName == EnumAppName.Partner);
    }

    /**
     * More than one saved method allows deletion; one or zero does not, so the last method cannot
     * be removed. Example: 2 gives AllowedToDelete.
     */
    private fun mapToViewState(paymentMethods: Int) =
        if(paymentMethods > 1){
            DeletePaymentMethodViewState.AllowedToDelete
        }
        else{
            DeletePaymentMethodViewState.NotAllowedToDelete
        }

    /**
     * firstElement takes only the first emitted list; if the stream completes without one, the
     * Maybe completes empty and neither the success nor the error consumer runs, leaving Loading
     * as the last posted state.
     */
    private fun getPaymentMethodsCount(): Maybe<Int> =
        repository.getPaymentMethods()
            .map{ it.size}
            .firstElement()
}
