/*
 * Android helpers that format numbers for a locale, show or hide the soft keyboard of an EditText,
 * and expose EditText and SearchView text edits as coroutine flows. The keyboard helpers defer
 * their work with post, and the flow helpers push listener callbacks into a flow.
 */
package com.evdezo.design.utils

import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.widget.doOnTextChanged
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onStart

fun Number.toLocalizedString(context: Context): String {
    // From API 24 the configuration holds a locale list, and its first entry is used. Older
    // releases read the single locale field instead.
    return if (SDK_INT >= Build.VERSION_CODES.N) {
        val locale = context.resources.configuration.locales[0]
        NumberFormat.getInstance(locale).format(this)
    } else {
        NumberFormat.getInstance(context.resources.configuration.locale).format(this)
    }
}

fun Number.toLocalizedString(locale: Locale): String {
    return NumberFormat.getInstance(locale).format(this)
}

fun EditText.showKeyBoard() {
    // Posting defers the focus and keyboard request until the view's message queue runs. Focus is
    // requested first so the keyboard has a target.
    post {
        this.requestFocus()
        val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

fun EditText.hideKeyBoard() {
    post {
        val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputManager?.hideSoftInputFromWindow(this.windowToken, 0)
    }
}

@ExperimentalCoroutinesApi
fun EditText.observeTextChanges(debounceRateInMillis: Long = 0): Flow<CharSequence?> {
    // Each text change is sent into the channel, and awaitClose removes the watcher once
    // collection stops. A negative debounce rate is clamped to 0. onStart comes after debounce, so
    // non-empty existing text is emitted at once.
    return callbackFlow<CharSequence?> {
        val textWatcher = doOnTextChanged { text, _, _, _ -> trySend(text) }

        awaitClose { removeTextChangedListener(textWatcher) }
    }.debounce(debounceRateInMillis.coerceAtLeast(0)).onStart { if (text.isNotEmpty()) emit(text) }
}

@ExperimentalCoroutinesApi
fun SearchView.getQueryTextChangeStateFlow(): StateFlow<String?> {
    val query = MutableStateFlow<String?>(null)

    // This listener replaces any earlier one. A submit returns true without touching the flow,
    // while each edit overwrites the value, which starts as null.
    setOnQueryTextListener(object: SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            query.value = newText
            return true
        }
    })

    return query
}
