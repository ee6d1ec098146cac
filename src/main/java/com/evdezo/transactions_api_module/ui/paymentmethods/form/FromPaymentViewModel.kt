/*
 * Turns a stream of form events into one replayed stream of form states. The view pushes events
 * through processEvents into a subject. From there, a filter lets only the first InitEvent through
 * and follows it with a CheckDefault, and each event is mapped to an action. The injected
 * processor turns actions into results, and the reducer folds results into FormPaymentViewStates.
 * The state stream starts at construction and shares a CompositeDisposable that onCleared
 * disposes.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.utils.notOfType

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

class FromPaymentViewModel(private val actionProcessor: PaymentFormActionProcessor) :
    ViewModel() {
    private val eventsSubject = PublishSubject.create<FormEvents>()
    private val disposables = CompositeDisposable()

    /**
     * Must stay below eventsSubject and disposables, because initializers run in order and
     * composeStates reads both.
     */
    private val states: Observable<FormPaymentViewStates> = composeStates()

    fun processEvents(intents: Observable<FormEvents>) {
        // Each call adds another forwarding subscription, so events from several sources all reach
        // the same subject.
        disposables.add(intents.subscribe(eventsSubject::onNext))
    }

    private fun composeStates(): Observable<FormPaymentViewStates> {
        // autoConnect(0) connects at once, so events are reduced even before the view subscribes.
        // replay(1) hands the latest state to each new subscriber, and distinctUntilChanged drops
        // states equal by data-class equality.
        return eventsSubject
            .compose(getEventsFilter())
            .map { actionFromEvents(it) }
            .compose(actionProcessor.actionProcessor)
            .scan(FormPaymentViewStates(), reducer)
            .distinctUntilChanged()
            .replay(1)
            .autoConnect(0) { disposables.add(it) }
    }

    fun states(): Observable<FormPaymentViewStates> {
        return states
    }

    fun checkCanDeletePaymentMethod(appName: EnumAppName): LiveData<DeletePaymentMethodViewState> {
        // Passing disposables lets the processor's subscriptions end in onCleared.
        return actionProcessor.checkCanDeletePaymentMethod(appName, disposables)
    }

    private fun actionFromEvents(events: FormEvents): FormPaymentActions = when (events) {
        is FormEvents.InitEvent -> FormPaymentActions.GetBankNames(
            events.paymentMethod, events.staticPaymentMethod
        )
        is FormEvents.ValidateFormField -> FormPaymentActions.ValidateField(
            events.text, events.fieldId
        )
        is FormEvents.BankSelection -> FormPaymentActions.SetBankSelection(events.bank)
        is FormEvents.SetDefault -> FormPaymentActions.SetDefaultMethod(events.isDefault)
        is FormEvents.CheckDefault -> FormPaymentActions.CheckDefault(events.paymentMethod)
        is FormEvents.SubmitPaymentForm -> {
            // An edit needs paymentMethod set, and a null here throws NullPointerException.
            if (events.isEdit) FormPaymentActions.UpdateMethod(events.paymentMethod!!) else
                FormPaymentActions.SubmitForm(events.paymentKey)
        }
        is FormEvents.DeleteMethod -> FormPaymentActions.DeleteMethod(events.paymentMethod)
        else -> {
            throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        /**
         * Each result copies the previous state, and every branch except Failure sets error to
         * null. For example, InFlight then Failure gives isLoading true, then false with the error
         * kept until the next result.
         */
        private val reducer = BiFunction { state: FormPaymentViewStates, result: FormPaymentResults ->
            when (result) {
                is FormPaymentResults.InFlight -> {
                    state?.copy(isLoading = true, error = null)
                }
                is FormPaymentResults.Failure -> {
                    state?.copy(isLoading = false, error = result.error)
                }
                is FormPaymentResults.Success -> {
                    state?.copy(
                        isLoading = false,
                        isSubmitted = true,
                        message = result.message,
                        error = null
                    )
                }
                is FormPaymentResults.Idle -> {
                    state?.copy(error = null)
                }
                is FormPaymentResults.DefaultState -> {
                    state?.copy(
                        error = null,
                        isDefaultEnabled = result.isEnabled,
                        isDefaultChecked = result.isChecked
                    )
                }
                is FormPaymentResults.FormValidation -> {
                    state?.copy(
                        error = null,
                        fieldsViewStates = Pair(result.formViewState, result.fieldId)
                    )
                }
                is FormPaymentResults.BankSelectionValidation -> {
                    state?.copy(
                        error = null,
                        bankFieldViewState = result.formViewState
                    )
                }
                is FormPaymentResults.BanksList -> {
                    state?.copy(
                        error = null,
                        banksList = result.list
                    )
                }
                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    override fun onCleared() {
        // Also ends the autoConnect connection, so states stops emitting after this.
        disposables.dispose()
    }

    /**
     * Passes only the first InitEvent on, followed by a CheckDefault for its payment method.
     */
    private fun getEventsFilter(): ObservableTransformer<FormEvents, FormEvents> {
        return ObservableTransformer { observable ->
            observable.publish { shared ->
                val takeOne = shared.ofType(FormEvents.InitEvent::class.java).take(1).flatMap {
                    // The InitEvent is emitted ahead of its CheckDefault, so its action reaches
                    // the processor first.
                    Observable.merge(
                        Observable.just(it),
                        Observable.just(FormEvents.CheckDefault(it.paymentMethod))
                    )
                }
                // InitEvent is excluded here so later InitEvents never pass, while all other
                // events flow through unchanged.
                Observable.merge(
                    takeOne,
                    shared.notOfType(FormEvents.InitEvent::class.java)
                )
            }
        }
    }
}
