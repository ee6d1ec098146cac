/*
 * Wraps two remote APIs to serve a user's saved payment methods and the static catalogue of method
 * types and banks. getPaymentMethods fetches the account's saved methods and parses the JSON
 * object keyed by the account key. It copies type-specific fields into the shared
 * accountHolderName/accountNumber slots, then publishes the list, defaults first, through one
 * BehaviorSubject that every caller ends up observing. Add and update pick a type-specific request
 * body by looking the method key up with getStaticMethodFromId, and bank transfers are trimmed by
 * country. Banks are cached in memory after the first non-empty fetch.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods

import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.utilities_helper.isIOCarrier
import com.evdezo.identity_module.model.User
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.PaymentAPI
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.StaticAPI
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests.EntitiesKeysRequest
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests.PaymentMethodCardRequest
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests.PaymentMethodPostRequest
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests.PaymentMethodRequest
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests.PaymentMethodRequestPostAccount
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests.PaymentMethodWalletRequest
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.response.PaymentMethod
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject

/**
 * Holds per-instance state (the subject and the bank cache), so callers sharing one instance share
 * the latest list and the cached banks.
 */
class PaymentMethodsRepository(
    private val preferenceHelper: BaseModelPreferenceHelper,
    private val staticAPI: StaticAPI,
    private val paymentAPI: PaymentAPI
) {

    /**
     * Shared by all getPaymentMethods calls: it keeps the latest sorted list and replays it to
     * each new subscriber.
     */
    private val paymentMethodsSubject = BehaviorSubject.create<List<PaymentMethod>>()
    /**
     * The Kotlin reflection adapter factory lets Moshi build PaymentMethod objects from JSON
     * without generated adapters.
     */
    private var moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
    /**
     * In-memory bank cache filled by checkStaticCache; it lives as long as this repository
     * instance.
     */
    private var banks = mutableListOf<StaticModel>()

    /**
     * Read once at construction, so a later change to the stored country is not seen by the
     * bank-transfer trimming or hasIban.
     */
    val country = preferenceHelper.country

    fun getPaymentMethods(): Observable<List<PaymentMethod>> {

        // Saved methods are requested by entity key, and the account key is the one read back from
        // the response below.
        return paymentAPI.getPaymentMethods(
            EntitiesKeysRequest(listOf(preferenceHelper.baseAuthorization.accountKey, ""))
        ).doOnNext {
            // A non-successful response ends the stream with an error carrying its status code.
            if (!it.isSuccessful)
                throw IllegalStateException("Payment methods request failed with code ${it.code()}")
        }.map {
            val body = it.body()!!.string()
            val jsonObj = JSONObject(body)
            // The response maps entity keys to arrays; if the account key is absent, the result is
            // an empty list rather than an error.
            if (jsonObj.has(preferenceHelper.baseAuthorization.accountKey)) {
                val jsonArray =
                    jsonObj.get(preferenceHelper.baseAuthorization.accountKey).toString()
                moshi.adapter<List<PaymentMethod>>(
                    Types.newParameterizedType(List::class.java, PaymentMethod::class.java)
                ).fromJson(jsonArray)!!
            } else {
                emptyList()
            }
        }.map {
            // Mutates each parsed PaymentMethod in place so every type exposes its holder name and
            // number through the same two fields.
            it.forEach {
                val staticPaymentMethod =
                    getStaticMethodFromId(it.paymentMethodKey)
                when (staticPaymentMethod) {
                    // For Post methods, the holder comes from recipientName and the number from
                    // recipientNationalId.
                    Post -> {
                        it.paymentMethodDataFields.accountHolderName =
                            it.paymentMethodDataFields.recipientName
                        it.paymentMethodDataFields.accountNumber =
                            it.paymentMethodDataFields.recipientNationalId
                    }
                    // For the two wallet cases, the mobile number is shown as the account number.
                    CIBWallet, VodafoneCash -> {
                        it.paymentMethodDataFields.accountHolderName =
                            it.paymentMethodDataFields.accountHolderName
                        it.paymentMethodDataFields.accountNumber =
                            it.paymentMethodDataFields.mobileNumber
                    }
                    // Bank transfers keep the holder and number fields exactly as parsed.
                    BankTransfer -> {
                    }
                    PostCurrentAccount -> {
                        it.paymentMethodDataFields.accountHolderName =
                            it.paymentMethodDataFields.accountHolderName
                        it.paymentMethodDataFields.accountNumber =
                            it.paymentMethodDataFields.accountNumber
                    }
                    else -> {
                        it.paymentMethodDataFields.accountHolderName =
                            it.paymentMethodDataFields.cardHolderName
                        it.paymentMethodDataFields.accountNumber =
                            it.paymentMethodDataFields.cardNumber
                    }
                }

            }
            it
        }.flatMap { paymentMethods ->
            paymentMethodsSubject.onNext(paymentMethods.sortedByDescending { it.isDefault })
            // Returns the subject itself, so the stream never completes after the network call
            // ends, and a later call's list also reaches earlier subscribers.
            return@flatMap paymentMethodsSubject
        }
    }

    fun getStaticPaymentMethods(): Observable<List<StaticPaymentMethod>> {
        return getStaticPayments().map { paymentMethods ->
            paymentMethods.mapNotNull {
                getStaticMethodFromId(it.key)
            }
        }
    }

    fun addPaymentMethods(paymentMethodRequest: PaymentMethodRequest): Observable<PaymentMethod> {

        // The GO app takes the entity key from the stored carrier user JSON; every other app uses
        // the account key from base authorization.
        val entityKey =
            if (preferenceHelper.appName == EnumAppName.GO) {
                val user =
                    Gson().fromJson(preferenceHelper.carrierUser, User::class.java)
                user.accountKey
            } else {
                (preferenceHelper.baseAuthorization.accountKey)
            }
        val request =
            when (val staticPaymentMethod =
                getStaticMethodFromId(paymentMethodRequest.paymentMethodKey)) {
                is BankTransfer -> {
                    // New bank transfers are sent with entityType 1, the resolved entity key and
                    // no default flag, then the IBAN/SWIFT fields are trimmed by country.
                    paymentMethodRequest.copy(
                        entityType = 1,
                        entityKey = entityKey!!,
                        isDefault = null
                    ).run {
                        // The first else binds to the inner Egypt check and the last one to this
                        // outer check: Egypt drops the IBAN, Pakistan drops SWIFT only when
                        // hasIban is true, and any other country drops both.
                        if (country == EnumCountry.Egypt || country == EnumCountry.Pakistan)
                            if (country == EnumCountry.Egypt)
                                removeIban()
                            else {
                                if (hasIban())
                                    removeSwiftKey()
                                else
                                    this
                            }
                        else
                            removeIbanAndSwift()
                    }
                }
                is Post -> {
                    // Non-bank types are rebuilt into their own request class with entityType 1
                    // and a null default flag, wrapping the data fields converted for that type.
                    PaymentMethodPostRequest(
                        1,
                        entityKey!!,
                        paymentMethodRequest.paymentMethodDataFields.convertToPostRequest(),
                        paymentMethodRequest.paymentMethodKey,
                        paymentMethodRequest.entityPaymentMethodKey,
                        null
                    )
                }
                is VodafoneCash, CIBWallet -> {
                    PaymentMethodWalletRequest(
                        1,
                        entityKey!!,
                        paymentMethodRequest.paymentMethodDataFields.convertToWalletRequest(),
                        paymentMethodRequest.paymentMethodKey,
                        paymentMethodRequest.entityPaymentMethodKey,
                        null
                    )
                }
                is PostCurrentAccount -> {
                    PaymentMethodRequestPostAccount(
                        1,
                        entityKey!!,
                        paymentMethodRequest.paymentMethodDataFields.convertToPostAccountRequest(),
                        paymentMethodRequest.paymentMethodKey,
                        paymentMethodRequest.entityPaymentMethodKey,
                        null
                    )
                }
                else -> {
                    PaymentMethodCardRequest(
                        1,
                        entityKey!!,
                        paymentMethodRequest.paymentMethodDataFields.convertToCardRequest(),
                        paymentMethodRequest.paymentMethodKey,
                        paymentMethodRequest.entityPaymentMethodKey,
                        null
                    )
                }
            }
        return paymentAPI.addPaymentMethod(request)
    }

    /**
     * Unlike add, update keeps entityType, entityKey and isDefault from the incoming request
     * instead of resolving them here.
     */
    fun updatePaymentMethods(paymentMethodRequest: PaymentMethodRequest): Observable<PaymentMethod> {
        val request =
            when (val staticPaymentMethod =
                getStaticMethodFromId(paymentMethodRequest.paymentMethodKey)) {
                is BankTransfer -> {
                    // Same country rules as in add: a Partner-app user in Pakistan has hasIban
                    // true, so only the SWIFT key is removed and the IBAN is sent.
                    if (country == EnumCountry.Egypt || country == EnumCountry.Pakistan)
                        if (country == EnumCountry.Egypt)
                            paymentMethodRequest.removeIban()
                        else {
                            if (hasIban())
                                paymentMethodRequest.removeSwiftKey()
                            else {
                                paymentMethodRequest.copy()
                            }
                        }
                    else
                        paymentMethodRequest.removeIbanAndSwift()

                }
                is Post -> {
                    PaymentMethodPostRequest(
                        paymentMethodRequest.entityType,
                        paymentMethodRequest.entityKey,
                        paymentMethodRequest.paymentMethodDataFields.convertToPostRequest(),
                        paymentMethodRequest.paymentMethodKey,
                        paymentMethodRequest.entityPaymentMethodKey,
                        paymentMethodRequest.isDefault
                    )
                }
                is VodafoneCash, CIBWallet -> {
                    PaymentMethodWalletRequest(
                        paymentMethodRequest.entityType,
                        paymentMethodRequest.entityKey,
                        paymentMethodRequest.paymentMethodDataFields.convertToWalletRequest(),
                        paymentMethodRequest.paymentMethodKey,
                        paymentMethodRequest.entityPaymentMethodKey,
                        paymentMethodRequest.isDefault
                    )
                }
                is PostCurrentAccount -> {
                    PaymentMethodRequestPostAccount(
                        paymentMethodRequest.entityType,
                        paymentMethodRequest.entityKey,
                        paymentMethodRequest.paymentMethodDataFields.convertToPostAccountRequest(),
                        paymentMethodRequest.paymentMethodKey,
                        paymentMethodRequest.entityPaymentMethodKey,
                        paymentMethodRequest.isDefault
                    )
                }
                else -> {
                    PaymentMethodCardRequest(
                        paymentMethodRequest.entityType,
                        paymentMethodRequest.entityKey,
                        paymentMethodRequest.paymentMethodDataFields.convertToCardRequest(),
                        paymentMethodRequest.paymentMethodKey,
                        paymentMethodRequest.entityPaymentMethodKey,
                        paymentMethodRequest.isDefault
                    )
                }
            }
        return paymentAPI.updatePaymentMethod(request)
    }

    /**
     * Neither this nor setDefaultPaymentMethods pushes into paymentMethodsSubject, so observers
     * see the change only after another getPaymentMethods call.
     */
    fun deletePaymentMethod(paymentMethodRequest: PaymentMethodRequest): Observable<Boolean> {
        return paymentAPI.deletePaymentMethod(paymentMethodRequest)
    }

    fun setDefaultPaymentMethods(paymentMethodRequest: PaymentMethodRequest): Observable<Boolean> {
        return paymentAPI.setDefaultPaymentMethod(paymentMethodRequest)
    }

    /**
     * Lets a caller write repository() to get the bank list.
     */
    operator fun invoke(): Observable<out List<StaticModel>> {
        return getBanks()
    }

    fun getBanks(): Observable<out List<StaticModel>> {
        return checkStaticCache(banks, staticAPI.getBanks())
    }

    /**
     * True only when the stored country is Pakistan and the app is either an IO carrier, as
     * isIOCarrier decides, or Partner.
     */
    fun hasIban() =
        (country == EnumCountry.Pakistan && (isIOCarrier(preferenceHelper.appName) || preferenceHelper.appName == EnumAppName.Partner))

    private fun getStaticPayments(): Observable<List<StaticModel>> {
        return staticAPI.getPaymentMethods()
    }

    // Serves the cached list when filled, otherwise fills it from the remote source
    private fun <T> checkStaticCache(
        staticList: MutableList<T>,
        remoteSource: Observable<List<T>>
    ): Observable<out List<T>> {
        return if (staticList.isNotEmpty())
            Observable.just(staticList)
        else {
            // The cache is replaced only when the remote source emits, so an empty remote list
            // leaves it empty and the next call fetches again; two calls made before the first
            // emission both go remote.
            remoteSource.doOnNext {
                staticList.apply {
                    clear()
                    addAll(it)
                }
            }
        }
    }

}
