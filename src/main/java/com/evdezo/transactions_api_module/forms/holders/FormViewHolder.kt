/*
 * Base for form field view holders: finds the TextInputLayout, applies customization lambdas to
 * it, and disposes the shared CompositeDisposable when the hosting lifecycle is destroyed.
 * Subclasses supply view state rendering and may supply text changes.
 */
package com.evdezo.transactions_api_module.forms.holders

import android.content.Context
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.evdezo.transactions_api_module.R

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Lambda run with the TextInputLayout as its receiver.
 */
typealias TextInputLayoutActions = TextInputLayout.() -> Unit

abstract class FormViewHolder(context: Context, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val inputFieldLayout: TextInputLayout = itemView.findViewById(R.id.form_text_field)
    val compositeDisposable = CompositeDisposable()

    init {
        (context as LifecycleOwner).lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroyEvent() {
                onCleared()
            }
        })
    }

    open fun customizations(actions: TextInputLayoutActions) {
        actions(inputFieldLayout)
    }

    open fun textChanges(): Observable<String> = Observable.empty()

    open fun bindViewState(viewState: BehaviorSubject<FormViewState>) =
        renderViewState(viewState)

    abstract fun renderViewState(
        viewState: BehaviorSubject<FormViewState>
    )

    open fun onCleared() {
        // After disposal, anything later added to compositeDisposable is disposed at once.
        compositeDisposable.dispose()
    }
}
