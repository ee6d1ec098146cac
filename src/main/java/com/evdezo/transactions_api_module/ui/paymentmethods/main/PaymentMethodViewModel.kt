/*
 * Turns a one-time init event into a stream of screen states: loading first, then payment methods
 * combined with the bank list, or a failure. Events enter through a subject, a filter lets a
 * single init through, and the resulting state stream is shared and replayed to later subscribers.
 * Every subscription is held in one composite disposable, which is disposed when the view model is
 * cleared.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.main

import androidx.lifecycle.ViewModel
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.transactions_api_module.ui.paymentmethods.PaymentMethodsRepository
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticModel
import com.evdezo.transactions_api_module.ui.paymentmethods.analytics.PaymentMethodsEvents
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.response.PaymentMethod
import com.evdezo.transactions_api_module.utils.notOfType
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class PaymentMethodViewModel(private val repository: PaymentMethodsRepository) : ViewModel() {
    private val eventsSubject = PublishSubject.create<InitEvent>()
    /**
     * Must be initialised before states, because autoConnect(0) connects while states is being
     * built and adds the connection here at once.
     */
    private val disposables = CompositeDisposable()
    private val states: Observable<MainPaymentMethodsViewState> = composeStates()

    object InitEvent

    /**
     * Runs after states is connected, so the subject already has a subscriber and the init event
     * is not dropped.
     */
    init {
        processEvents(Observable.just(InitEvent))
    }

    private fun composeStates(): Observable<MainPaymentMethodsViewState> {
        // Each event that passes the filter starts a load. It emits LOADING first, then a Success
        // whenever either source emits once both have emitted, or a Failure that ends the load on
        // any error. Equal consecutive states are dropped, and replay(1) hands late subscribers
        // the latest state.
        return eventsSubject
            .compose(eventsFilter)
            .flatMap { _ ->

                Observable.combineLatest(
                    repository.getPaymentMethods(),
                    repository.getBanks(),
                    BiFunction<List<PaymentMethod>, List<StaticModel>, MainPaymentMethodsViewState.Success>
                    { paymentMethods, banks -> MainPaymentMethodsViewState.Success(paymentMethods, banks) })
                    .doOnNext { AnalyticsExt.trackEvent(PaymentMethodsEvents.viewPaymentMethodsEvent(it)) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .cast(MainPaymentMethodsViewState::class.java)
                    .onErrorReturn { error ->
                        MainPaymentMethodsViewState.Failure(error)
                    }
                    .startWith(MainPaymentMethodsViewState.LOADING)
            }
            .distinctUntilChanged()
            .replay(1)
            .autoConnect(0) { disposables.add(it) }

    }

    fun processEvents(intents: Observable<InitEvent>) {
        // Each forwarded source stays subscribed until onCleared disposes the composite.
        disposables.add(intents.subscribe { eventsSubject.onNext(it) })
    }

    fun states() = states

    override fun onCleared() {
        disposables.dispose()
    }

    // Only the first InitEvent passes; other event types pass unchanged
    private val eventsFilter: ObservableTransformer<InitEvent, InitEvent>
        get() = ObservableTransformer { events ->
            events.publish(
                Function<Observable<InitEvent>, Observable<InitEvent>> { shared ->
                    Observable.merge(
                        shared.ofType(InitEvent::class.java).take(1),
                        shared.notOfType(InitEvent::class.java)
                    )
                }
            )
        }
}
