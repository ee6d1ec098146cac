/*
 * Passes an EditText's text to a callback only after typing pauses for a set delay. Building an
 * instance registers it as a lifecycle observer, so the subscription is disposed when the owner is
 * destroyed.
 */
package com.evdezo.base_module.utilities.utilities_helper

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class EditTextUtils(lifecycleOwner: LifecycleOwner) : DefaultLifecycleObserver {

    /**
     * Set by setDebouncedSearch and disposed in onDestroy.
     */
    private var textInputDisposable: Disposable? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun setDebouncedSearch(
        editText: EditText,
        searchDelayInMilliSeconds: Long,
        searchResultAction: (searchWord: String) -> Unit
    ) {
        val textChangesSubject = BehaviorSubject.create<String>()
        editText.doAfterTextChanged {

            textChangesSubject.onNext(it.toString())

        }
        textInputDisposable = textChangesSubject
            .debounce(searchDelayInMilliSeconds, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { searchWord: String ->
                searchResultAction.invoke(searchWord)
            }

    }

    override fun onDestroy(owner: LifecycleOwner) {
        textInputDisposable?.dispose()
    }
}
