/*
 * Turns InitEvent intents from the view into the list of payment methods to offer. processEvents
 * pushes intents into a subject; the states stream takes the first InitEvent, loads methods from
 * the repository on the io scheduler, drops Post methods unless the event is a registration and
 * emits on the main thread. onCleared disposes the stream's connection and every intent
 * subscription.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.add

import androidx.lifecycle.ViewModel
import com.evdezo.transactions_api_module.ui.paymentmethods.PaymentMethodsRepository
import com.evdezo.transactions_api_module.ui.paymentmethods.Post
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticPaymentMethod
import com.evdezo.transactions_api_module.utils.notOfType
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class AddPaymentMethodViewModel(private val repository: PaymentMethodsRepository) : ViewModel() {
    private val eventsSubject: PublishSubject<InitEvent> = PublishSubject.create()

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Must stay below eventsSubject and disposables, since composeStates runs during construction
     * and reads both.
     */
    private val states: Observable<List<StaticPaymentMethod>> = composeStates()

    /**
     * distinctUntilChanged skips a list equal to the previous one, replay(1) hands each new
     * subscriber the latest list, and autoConnect(0) connects at once, storing the connection in
     * disposables.
     */
    private fun composeStates(): Observable<List<StaticPaymentMethod>> = eventsSubject.compose(
        getEventsFilter()
    ).flatMap { t: InitEvent ->
        repository.getStaticPaymentMethods().map {
            // Post methods are only offered when registering
            if (!t.isRegister)
                it.filterNot { method ->
                    method is Post
                }
            else it

        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }.distinctUntilChanged()
        .replay(1)
        .autoConnect(0) { disposables.add(it) }

    /**
     * Each call adds its own subscription feeding the same subject.
     */
    fun processEvents(intents: Observable<InitEvent>) {
        disposables.add(
            intents.subscribe { t: InitEvent ->
                eventsSubject.onNext(
                    t
                )
            }
        )
    }

    fun states(): Observable<List<StaticPaymentMethod>> = states

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * take(1) lets only the first InitEvent through its branch; publish shares one upstream
     * subscription between both merged branches.
     */
    private fun getEventsFilter(): ObservableTransformer<InitEvent, InitEvent> =
        ObservableTransformer { events: Observable<InitEvent> ->
            events.publish { shared: Observable<InitEvent> ->
                Observable.merge(
                    shared.ofType(InitEvent::class.java).take(1),
                    shared.notOfType(InitEvent::class.java)
                )
            }
        }

    data class InitEvent(

        val isRegister: Boolean = false
    )
}
