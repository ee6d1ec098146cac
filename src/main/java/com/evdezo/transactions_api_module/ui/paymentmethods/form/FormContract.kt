/*
 * Declares the message types of the payment-method form: FieldId tags the field a validation
 * concerns, and three sealed families carry screen events, processor actions and processor
 * results. PaymentMethodFields holds a saved method's data and is Serializable, so a PaymentMethod
 * carrying it can travel inside a navigation Bundle. The factory builds the form view model around
 * a PaymentFormActionProcessor, which is the only dependency it passes on.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.form

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.transactions_api_module.forms.holders.FormViewState
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticModel
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticPaymentMethod
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.response.PaymentMethod
import com.squareup.moshi.Json
import java.io.Serializable

/** The form's fields that are checked one by one. */
sealed class FieldId {
    object HolderName : FieldId()
    object ReferenceNumber : FieldId()
    object SwiftKey : FieldId()
    object iBan : FieldId()
}

/** What the form screen sends to its view model. */
sealed class FormEvents {
    /**
     * paymentMethod is null when no saved method is given; staticPaymentMethod is always present,
     * matching the form screen's required argument.
     */
    data class InitEvent(val paymentMethod: PaymentMethod?, val staticPaymentMethod: StaticPaymentMethod) : FormEvents()
    data class ValidateFormField(val text: String, val fieldId: FieldId) : FormEvents()
    data class BankSelection(val bank: StaticModel) : FormEvents()
    data class SetDefault(val isDefault: Boolean) : FormEvents()
    data class CheckDefault(val paymentMethod: PaymentMethod?) : FormEvents()
    /**
     * Holds what both SubmitForm (only the key) and UpdateMethod (only the saved method) need;
     * isEdit tells which of the two applies.
     */
    data class SubmitPaymentForm(val isEdit: Boolean, val paymentKey: String, val paymentMethod: PaymentMethod?) : FormEvents()
    data class DeleteMethod(val paymentMethod: PaymentMethod) : FormEvents()
}

/** What the view model asks the action processor to do. */
sealed class FormPaymentActions {
    data class GetBankNames(val paymentMethod: PaymentMethod?, val staticPaymentMethod: StaticPaymentMethod) : FormPaymentActions()
    data class ValidateField(val text: String, val fieldId: FieldId) : FormPaymentActions()
    data class SetBankSelection(val bank: StaticModel) : FormPaymentActions()
    data class SetDefaultMethod(val isDefault: Boolean) : FormPaymentActions()
    data class CheckDefault(val paymentMethod: PaymentMethod?) : FormPaymentActions()
    data class SubmitForm(val paymentKey: String) : FormPaymentActions()
    data class UpdateMethod(val paymentMethod: PaymentMethod) : FormPaymentActions()
    data class DeleteMethod(val paymentMethod: PaymentMethod) : FormPaymentActions()
}

/** What the action processor reports; the view model folds these into FormPaymentViewStates. */
sealed class FormPaymentResults {
    object Idle : FormPaymentResults()
    object InFlight : FormPaymentResults()
    data class Success(val message: Int) : FormPaymentResults()
    data class Failure(val error: Throwable) : FormPaymentResults()
    data class FormValidation(val formViewState: FormViewState, val fieldId: FieldId) : FormPaymentResults()
    data class BankSelectionValidation(val formViewState: FormViewState) : FormPaymentResults()
    data class BanksList(val list: List<StaticModel>) : FormPaymentResults()
    /**
     * isChecked and isEnabled only read back defaultChecked and enableCheck under other names.
     */
    data class DefaultState(val defaultChecked: Boolean, val enableCheck: Boolean) : FormPaymentResults() {
        val isChecked get() = defaultChecked
        val isEnabled get() = enableCheck
    }
}

enum class DeletePaymentMethodViewState { Loading, AllowedToDelete, NotAllowedToDelete, Error }

/** A value that may be absent, such as a field's first text. */
data class Optional<T>(val value: T?)

/**
 * A saved method's fields as the payments service returns them; which are filled depends on its
 * type (bank, wallet, Post, card).
 */
data class PaymentMethodFields(
    var accountHolderName: String? = null,
    var accountNumber: String? = null,
    val bankKey: String? = null,
    val swiftCode: String? = null,
    @Json(name = "iban") val iBAN: String? = null,
    val mobileNumber: String? = null,
    val recipientName: String? = null,
    val recipientNationalId: String? = null,
    val cardNumber: String? = null,
    val cardHolderName: String? = null,
    val cardHolder: String? = null
) : Serializable

/**
 * create returns a FromPaymentViewModel built on the action processor, cast to the requested type.
 */
class PaymentViewModelFactory(
    private val paymentMethod: PaymentMethod?,
    private val staticPaymentMethod: StaticPaymentMethod,
    private val actionProcessor: PaymentFormActionProcessor
) : ViewModelProvider.Factory {
    /**
     * The cast cannot be checked because T is erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = FromPaymentViewModel(actionProcessor) as T
}
