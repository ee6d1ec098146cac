/*
 * Describes one text field in a form and carries its typed text through a subject that replays the
 * latest value.
 */
package com.evdezo.transactions_api_module.forms

import com.evdezo.transactions_api_module.forms.holders.TextInputLayoutActions

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

data class InputFieldModel(
    val hint: String = "",
    var customizations: TextInputLayoutActions = {},
    override val id: String
) : FormModel(id) {
    val textChangesSubject = BehaviorSubject.create<String>()
    val textChanges: Observable<String> = textChangesSubject

    // Pushes the latest text again, or "" when none has arrived yet, so current subscribers get a
    // fresh emission.
    fun reEmitLastText() {
        if (textChangesSubject.value != null) textChangesSubject.onNext(textChangesSubject.value!!)
        else textChangesSubject.onNext("")
    }
}
