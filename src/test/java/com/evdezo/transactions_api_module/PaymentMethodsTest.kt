/*
 * Drives the payment-method form view model against the live accounts service under Robolectric.
 * Each test signs in over HTTP, stores the returned authorization and the country in preferences,
 * builds a view model through NetworkInjections, and feeds it FormEvents while it keeps hold of
 * the latest emitted state. Field checks switch to another field before each check, so every new
 * result can be told apart from the previous one. The add and delete tests change the signed-in
 * account's saved methods and then read them back through the repository.
 */
package com.evdezo.transactions_api_module

import android.os.Looper
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.ui.paymentmethods.BankTransfer
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticPaymentMethod
import com.evdezo.transactions_api_module.ui.paymentmethods.VodafoneCash
import com.evdezo.transactions_api_module.ui.paymentmethods.form.DeletePaymentMethodViewState
import com.evdezo.transactions_api_module.ui.paymentmethods.form.FieldId
import com.evdezo.transactions_api_module.ui.paymentmethods.form.FormEvents
import com.evdezo.transactions_api_module.ui.paymentmethods.form.FormPaymentViewStates
import com.evdezo.transactions_api_module.ui.paymentmethods.form.FromPaymentViewModel
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.NetworkInjections
import com.google.gson.JsonParser
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {
    /**
     * The Robolectric application; it is the context for the preferences and for every
     * NetworkInjections provider call.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by signIn and read by every helper, so signIn must run first; the carrier test replaces
     * it partway through.
     */
    private lateinit var prefs: BaseModelPreferenceHelper

    /** The fleet partner signs in, in Egypt; the repository the app keeps once is made anew for this test's app. */
    @Before
    fun signIn() {
        // getDeclaredField plus isAccessible reaches the field whatever its visibility, and set on
        // the NetworkInjections object nulls its one stored value, so the next provide call builds
        // a new repository.
        NetworkInjections::class.java.getDeclaredField("paymentMethodsRepository").apply { isAccessible = true }.set(NetworkInjections, null)
        signIn("01000000003", "partner1")
    }

    /**
     * Blocking OkHttp call on the test thread; a missing body fails on body!!, and a JSON answer
     * without accountKey, token or secret fails on asString.
     */
    private fun signIn(mobile: String, password: String) {
        val login = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/login")
            .post("""{"mobile":"$mobile","password":"$password"}""".toRequestBody("application/json".toMediaType())).build()
        val user = JsonParser.parseString(OkHttpClient().newCall(login).execute().body!!.string()).asJsonObject
        // A new helper under the Partner app name; the country is stored alongside the
        // authorization for the form's requests.
        prefs = BaseModelPreferenceHelper(app, EnumAppName.Partner).apply {
            putBaseAuthorization(BaseAuthorization(user["accountKey"].asString, user["token"].asString, user["secret"].asString))
            putCountry(EnumCountry.Egypt)
        }
    }

    /**
     * Returns the view model and a getter lambda; the lambda closes over the local `last`, so each
     * call sees whatever the subscription stored most recently.
     */
    private fun form(type: StaticPaymentMethod): Pair<FromPaymentViewModel, () -> FormPaymentViewStates> {
        val viewModel = FromPaymentViewModel(NetworkInjections.providePaymentActionProcessor(prefs, app, false))
        var last = FormPaymentViewStates()
        // Subscribes before InitEvent is sent so no emission is missed; the subscription is never
        // disposed.
        viewModel.states().subscribe { last = it }
        viewModel.processEvents(Observable.just(FormEvents.InitEvent(null, type)))
        // InitEvent is treated as finished only when the bank list has arrived and the bank field
        // has stopped loading.
        waitFor { last.banksList.isNotEmpty() && !last.bankFieldViewState.isLoading }
        return viewModel to { last }
    }

    /**
     * Polls for up to 10 seconds. Each round idles the main looper so work posted there runs, then
     * sleeps 20 ms so background threads can progress.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The deadline is checked only while the condition is still false, so a condition that
            // turns true at the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The events are spread into one Observable and arrive in argument order.
     */
    private fun FromPaymentViewModel.send(vararg events: FormEvents) = processEvents(Observable.fromArray(*events))

    /** The error the text gets in the field, or null when it is valid (another field is checked first, so the state changes). */
    private fun FromPaymentViewModel.check(state: () -> FormPaymentViewStates, field: FieldId, text: String): Int? {
        // For any field but SwiftKey the decoy is SwiftKey, and for SwiftKey it is iBan, so the
        // decoy always differs from the field under check.
        val other = if (field == FieldId.SwiftKey) FieldId.iBan else FieldId.SwiftKey
        send(FormEvents.ValidateFormField("", other))
        // fieldsViewStates pairs a field's state with its FieldId. Waiting for the decoy first
        // means the next wait cannot return at once on a stale result when the same field was
        // checked last.
        waitFor { state().fieldsViewStates.second == other }
        send(FormEvents.ValidateFormField(text, field))
        waitFor { state().fieldsViewStates.second == field }
        // The error is a string resource id, or null when the text is valid.
        return state().fieldsViewStates.first.error
    }

    @Test
    fun bankTransferFieldsAreCheckedAsTyped() {
        val (form, state) = form(BankTransfer)
        // A digit in the holder name gives error_only_letters; letters and a space pass.
        assertEquals(R.string.error_only_letters, form.check(state, FieldId.HolderName, "Omar 2"))
        assertEquals(null, form.check(state, FieldId.HolderName, "Omar Hassan"))
        assertEquals(R.string.error_not_number, form.check(state, FieldId.ReferenceNumber, "12A4"))
        // 51 digits exceed the 50-character limit; 10 digits pass.
        assertEquals(R.string.error_maximum_50_chars, form.check(state, FieldId.ReferenceNumber, "1".repeat(51)))
        assertEquals(null, form.check(state, FieldId.ReferenceNumber, "1234567890"))
        // SwiftKey length bounds: 6 characters fall below the minimum of 8, 12 exceed the maximum
        // of 11, and 8 pass.
        assertEquals(R.string.error_minimun_8_chars, form.check(state, FieldId.SwiftKey, "NBEGEG"))
        assertEquals(R.string.error_maximum_11_chars, form.check(state, FieldId.SwiftKey, "NBEGEGCX0011"))
        assertEquals(null, form.check(state, FieldId.SwiftKey, "NBEGEGCX"))
        // The same IBAN is rejected with a lowercase country prefix and accepted in uppercase.
        assertEquals(R.string.error_invalid_fields, form.check(state, FieldId.iBan, "eg380019000500000000263180002"))
        assertEquals(null, form.check(state, FieldId.iBan, "EG380019000500000000263180002"))

        // Submitting with every field valid but no bank chosen marks the bank field.
        form.send(FormEvents.SubmitPaymentForm(false, BankTransfer.id, null))
        // Submission is asynchronous, so the test waits for the bank field's error instead of
        // asserting it once.
        waitFor { state().bankFieldViewState.error == R.string.error_empty_field }
    }

    @Test
    fun walletNumberMustBeAnEgyptianMobile() {
        val (form, state) = form(VodafoneCash)
        // Wallet number: empty gives error_empty_field, 10 digits give error_mobile_number, and 11
        // digits starting 010 pass.
        assertEquals(R.string.error_empty_field, form.check(state, FieldId.ReferenceNumber, ""))
        assertEquals(R.string.error_mobile_number, form.check(state, FieldId.ReferenceNumber, "0101234567"))
        assertEquals(null, form.check(state, FieldId.ReferenceNumber, "01012345678"))
    }

    /**
     * Builds a fresh wallet form, fills the holder name and number, optionally sends SetDefault,
     * submits, and asserts success with no error.
     */
    private fun add(number: String, makeDefault: Boolean) {
        val (form, state) = form(VodafoneCash)
        form.send(FormEvents.ValidateFormField("Nile Fleet", FieldId.HolderName),
            FormEvents.ValidateFormField(number, FieldId.ReferenceNumber))
        if (makeDefault) form.send(FormEvents.SetDefault(true))
        form.send(FormEvents.SubmitPaymentForm(false, VodafoneCash.id, null))
        // Either flag ends the wait, so a failed submit shows up in the next assertion instead of
        // as a timeout.
        waitFor { state().isSubmitted || state().error != null }
        assertEquals(null, state().error)
        assertEquals(R.string.payment_method_updated, state().message)
    }

    @Test
    fun theLastMethodCantBeDeletedAndDeletingTheDefaultPassesItOn() {
        // Replaces prefs with the carrier account, so every form and repository built afterwards
        // uses it.
        signIn("01000000001", "carrier1")
        // Builds a new form each call and observes its LiveData forever, never removed, until the
        // answer is past Loading.
        fun canDelete(): DeletePaymentMethodViewState {
            var answer: DeletePaymentMethodViewState? = null
            form(VodafoneCash).first.checkCanDeletePaymentMethod(EnumAppName.Carrier).observeForever { answer = it }
            waitFor { answer != null && answer != DeletePaymentMethodViewState.Loading }
            return answer!!
        }
        add("01044444444", false)
        // With one method added, deletion is refused; after a second, it is allowed.
        assertEquals(DeletePaymentMethodViewState.NotAllowedToDelete, canDelete())
        add("01055555555", false)
        assertEquals(DeletePaymentMethodViewState.AllowedToDelete, canDelete())

        // provideRepository is given the same prefs, and blockingFirst blocks until the first list
        // is emitted.
        val repository = NetworkInjections.provideRepository(prefs, app)
        val (form, state) = form(VodafoneCash)
        // Deletes whichever saved method is flagged default; first throws if none is.
        form.send(FormEvents.DeleteMethod(repository.getPaymentMethods().blockingFirst().first { it.isDefault }))
        waitFor { state().isSubmitted || state().error != null }
        assertEquals(R.string.payment_method_deleted, state().message)
        // Only the second number is left, and it is now the default, so the default flag moved to
        // the remaining method.
        assertEquals(listOf("01055555555" to true),
            repository.getPaymentMethods().blockingFirst().map { it.paymentMethodDataFields.accountNumber to it.isDefault })
    }

    @Test
    fun anAddedMethodMadeDefaultBecomesTheOnlyDefault() {
        // The first method is added without SetDefault and the second with it; afterwards exactly
        // one default exists, the second, and the first is still saved.
        add("01011111111", false)
        add("01022222222", true)

        val saved = NetworkInjections.provideRepository(prefs, app).getPaymentMethods().blockingFirst()
        assertEquals(listOf("01022222222"), saved.filter { it.isDefault }.map { it.paymentMethodDataFields.accountNumber })
        assertTrue(saved.any { it.paymentMethodDataFields.accountNumber == "01011111111" })
    }
}
