/*
 * Models the request bodies for adding, editing, deleting and defaulting payment methods.
 * PaymentMethodRequest is filled by the form, can be seeded from a saved PaymentMethod by
 * populateFromResponse, and is then copied into narrower classes that leave out the iban, the
 * swift code or both. Other classes carry a type's own field names, built through
 * PaymentMethodDataFields' convert functions. Every add or edit body extends BasePaymentMethod,
 * and a field a class leaves out has no property and so no JSON key.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.evdezo.transactions_api_module.ui.paymentmethods.remote.response.PaymentMethod
import com.squareup.moshi.JsonClass

/** The common type of every request body that adds or edits a payment method. */
@JsonClass(generateAdapter = true)
open class BasePaymentMethod

/** The keys of the entities whose payment methods are asked for. */
data class EntitiesKeysRequest(val entitiesKeys: List<String>)

/**
 * A payment method as the form fills it in; the repository turns it into the request of its type.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethodRequest(
    var entityType: Int = 1,
    var entityKey: String = "",
    var paymentMethodDataFields: PaymentMethodDataFields = PaymentMethodDataFields(),
    var paymentMethodKey: String = "",
    var entityPaymentMethodKey: String? = null,
    var isDefault: Boolean? = null
) : BasePaymentMethod() {
    /**
     * Every other property keeps its default: entityType 1, empty keys and a null isDefault.
     */
    constructor(paymentFields: PaymentMethodDataFields) : this(paymentMethodDataFields = paymentFields)

    /** Takes the saved method's keys and fields; isDefault stays as the form set it. */
    fun populateFromResponse(paymentMethod: PaymentMethod): PaymentMethodRequest {
        // Overwrites in place and returns this so calls can chain; the existing data fields object
        // is changed, not replaced.
        entityType = paymentMethod.entityType
        entityKey = paymentMethod.entityKey
        paymentMethodKey = paymentMethod.paymentMethodKey
        entityPaymentMethodKey = paymentMethod.entityPaymentMethodKey
        paymentMethod.paymentMethodDataFields.let {
            // Nulls in the saved fields become empty strings, because the form's fields are
            // non-null.
            paymentMethodDataFields.bankKey = it.bankKey.orEmpty()
            paymentMethodDataFields.accountNumber = it.accountNumber.orEmpty()
            paymentMethodDataFields.accountHolderName = it.accountHolderName.orEmpty()
            paymentMethodDataFields.swiftCode = it.swiftCode.orEmpty()
            paymentMethodDataFields.iBan = it.iBAN.orEmpty()
        }
        return this
    }

    /**
     * Builds a new object from the current values and carries isDefault over unchanged; later
     * edits to this request do not reach it.
     */
    fun removeIban() = PaymentMethodRequestWithoutIban(entityType, entityKey,
        paymentMethodDataFields.run { PaymentMethodDataFieldsWithoutIban(bankKey, accountNumber, accountHolderName, swiftCode) },
        paymentMethodKey, entityPaymentMethodKey, isDefault)

    /**
     * Keeps the iban and drops the swift code; the other keys and fields are copied as they are.
     */
    fun removeSwiftKey() = PaymentMethodRequestWithoutSwift(entityType, entityKey,
        paymentMethodDataFields.run { PaymentMethodDataFieldsWithoutSwift(bankKey, accountNumber, accountHolderName, iBan) },
        paymentMethodKey, entityPaymentMethodKey, isDefault)

    /**
     * Keeps only the bank key, account number and holder name inside the data fields.
     */
    fun removeIbanAndSwift() = PaymentMethodRequestWithoutSwiftAndIban(entityType, entityKey,
        paymentMethodDataFields.run { PaymentMethodDataFieldsWithoutSwiftAndIban(bankKey, accountNumber, accountHolderName) },
        paymentMethodKey, entityPaymentMethodKey, isDefault)
}

/**
 * The form's fields. accountNumber is also a wallet's mobile number and Post's national id, and
 * accountHolderName Post's recipient; the convert functions name them for each type.
 */
@JsonClass(generateAdapter = true)
class PaymentMethodDataFields(
    swiftCode: String? = "",
    var bankKey: String = "",
    var accountNumber: String = "",
    var accountHolderName: String = "",
    iBan: String? = ""
) {
    /**
     * A null swift code or iban passed to the constructor is stored as an empty string, so these
     * properties never hold null.
     */
    var swiftCode: String = swiftCode.orEmpty()
    var iBan: String = iBan.orEmpty()

    /**
     * Maps by position: accountNumber becomes recipientNationalId and accountHolderName becomes
     * recipientName.
     */
    fun convertToPostRequest() = PaymentMethodPostFields(accountNumber, accountHolderName)
    fun convertToWalletRequest() = PaymentMethodWalletDataFields(accountNumber, accountHolderName)
    /**
     * Takes the same two values as the Post fields but keeps their account names.
     */
    fun convertToPostAccountRequest() = PaymentMethodDataFieldsPostAccount(accountNumber, accountHolderName)
    /**
     * accountNumber goes to cardNumber and accountHolderName goes to cardHolderName.
     */
    fun convertToCardRequest() = PaymentMethodCardDataFields(bankKey, accountNumber, accountHolderName)
}

/**
 * The bank fields with no iban key; swiftCode may be null.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethodDataFieldsWithoutIban(
    val bankKey: String = "", val accountNumber: String = "", val accountHolderName: String = "", val swiftCode: String? = null
)

@JsonClass(generateAdapter = true)
data class PaymentMethodDataFieldsWithoutSwift(
    val bankKey: String = "", val accountNumber: String = "", val accountHolderName: String = "", val iBan: String? = null
)

@JsonClass(generateAdapter = true)
data class PaymentMethodDataFieldsWithoutSwiftAndIban(
    val bankKey: String = "", val accountNumber: String = "", val accountHolderName: String = ""
)

/**
 * The underscored parameters are copied into properties named bankKey, cardNumber and
 * cardHolderName.
 */
@JsonClass(generateAdapter = true)
class PaymentMethodCardDataFields(_bankKey: String = "", _cardNumber: String = "", _cardHolderName: String = "") {
    val bankKey = _bankKey
    val cardNumber = _cardNumber
    val cardHolderName = _cardHolderName
}

/**
 * A wallet's number is sent under mobileNumber.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethodWalletDataFields(val mobileNumber: String = "", val accountHolderName: String = "")

@JsonClass(generateAdapter = true)
data class PaymentMethodPostFields(val recipientNationalId: String = "", val recipientName: String = "")

@JsonClass(generateAdapter = true)
data class PaymentMethodDataFieldsPostAccount(val accountNumber: String = "", val accountHolderName: String = "")

/**
 * Has the same keys as PaymentMethodRequest, but its values are fixed and it uses the iban-free
 * fields.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethodRequestWithoutIban(
    val entityType: Int = 1, val entityKey: String = "",
    val paymentMethodDataFields: PaymentMethodDataFieldsWithoutIban = PaymentMethodDataFieldsWithoutIban(),
    val paymentMethodKey: String = "", val entityPaymentMethodKey: String? = null, val isDefault: Boolean? = null
) : BasePaymentMethod()

/**
 * Has the same keys as PaymentMethodRequest, with the swift-free fields.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethodRequestWithoutSwift(
    val entityType: Int = 1, val entityKey: String = "",
    val paymentMethodDataFields: PaymentMethodDataFieldsWithoutSwift = PaymentMethodDataFieldsWithoutSwift(),
    val paymentMethodKey: String = "", val entityPaymentMethodKey: String? = null, val isDefault: Boolean? = null
) : BasePaymentMethod()

/**
 * Has the same keys as PaymentMethodRequest, with only the bank key, account number and holder
 * name in its fields.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethodRequestWithoutSwiftAndIban(
    val entityType: Int = 1, val entityKey: String = "",
    val paymentMethodDataFields: PaymentMethodDataFieldsWithoutSwiftAndIban = PaymentMethodDataFieldsWithoutSwiftAndIban(),
    val paymentMethodKey: String = "", val entityPaymentMethodKey: String? = null, val isDefault: Boolean? = null
) : BasePaymentMethod()

/**
 * Has the same keys as the other requests, passed through underscored constructor parameters into
 * vals.
 */
@JsonClass(generateAdapter = true)
class PaymentMethodCardRequest(
    _entityType: Int = 1, _entityKey: String = "",
    _paymentMethodDataFields: PaymentMethodCardDataFields = PaymentMethodCardDataFields(),
    _paymentMethodKey: String = "", _entityPaymentMethodKey: String? = null, _isDefault: Boolean? = null
) : BasePaymentMethod() {
    val entityType = _entityType
    val entityKey = _entityKey
    val paymentMethodDataFields = _paymentMethodDataFields
    val paymentMethodKey = _paymentMethodKey
    val entityPaymentMethodKey = _entityPaymentMethodKey
    val isDefault = _isDefault
}

/**
 * Wallet body whose fields hold mobileNumber and accountHolderName.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethodWalletRequest(
    val entityType: Int = 1, val entityKey: String = "",
    val paymentMethodDataFields: PaymentMethodWalletDataFields = PaymentMethodWalletDataFields(),
    val paymentMethodKey: String = "", val entityPaymentMethodKey: String? = null, val isDefault: Boolean? = null
) : BasePaymentMethod()

@JsonClass(generateAdapter = true)
data class PaymentMethodPostRequest(
    val entityType: Int = 1, val entityKey: String = "",
    val paymentMethodDataFields: PaymentMethodPostFields = PaymentMethodPostFields(),
    val paymentMethodKey: String = "", val entityPaymentMethodKey: String? = null, val isDefault: Boolean? = null
) : BasePaymentMethod()

/**
 * Post-account body whose fields keep the account names accountNumber and accountHolderName.
 */
@JsonClass(generateAdapter = true)
data class PaymentMethodRequestPostAccount(
    val entityType: Int = 1, val entityKey: String = "",
    val paymentMethodDataFields: PaymentMethodDataFieldsPostAccount = PaymentMethodDataFieldsPostAccount(),
    val paymentMethodKey: String = "", val entityPaymentMethodKey: String? = null, val isDefault: Boolean? = null
) : BasePaymentMethod()
