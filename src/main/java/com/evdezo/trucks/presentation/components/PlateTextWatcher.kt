package com.evdezo.trucks.presentation.components

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.trucks.utils.formatLicensePlate

/**
 * PlateTextWatcher
 *
 * @property editText EditText
 * @property country EnumCountry
 * @constructor
 */
class PlateTextWatcher(
    private val editText: EditText,
    private val country: EnumCountry
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No action needed before text is changed
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No action needed while text is changed
    }

    override fun afterTextChanged(s: Editable?) {
        // Prevent infinite loop by removing the TextWatcher temporarily
        editText.removeTextChangedListener(this)

        // Format the current text for the country
        val formattedText = editText.text.toString().formatLicensePlate(country)

        // Shift the cursor by the number of characters the formatting added or removed
        val changes = formattedText.length - editText.text.toString().length
        // If formatting turns 6 characters into 7, changes is 1 and a cursor at 6 moves to 7. If
        // changes is 0, the result equals selectionEnd either way.
        val selectionIndex =
            if (changes == 0) editText.selectionEnd else editText.selectionEnd + changes

        // Update the text in the EditText
        editText.setText(formattedText)

        // selectionIndex is read before setText, since setText resets the selection.
        editText.setSelection(selectionIndex.coerceIn(0, formattedText.length))
        // Reattach the TextWatcher
        editText.addTextChangedListener(this)
    }

}
