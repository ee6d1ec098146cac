/*
 * Turns a text input layout and its autocomplete field into a dropdown picker that tracks the
 * chosen list index separately from the text it shows. Styled attributes set the hint, helper text
 * and a font icon when the view is built. A list click and setSelection both update
 * selectedItemIndex and then fire the single stored callback. setListItems installs the adapter
 * and clears the selection, so it has to run before setSelection or getSelectedItem, which read
 * that adapter. Text streams and validation work on the field's text, not on the index.
 */
package com.evdezo.base_module.components.inputViews

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import com.evdezo.base_module.R
import com.evdezo.base_module.databinding.ViewDropdownInputBinding
import com.evdezo.design.fontAwesome.FontDrawable
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable

class DropDownInputView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Runs after each selection change, whether from a list click or from setSelection. It does
     * nothing until setOnItemClickListener replaces it.
     */
    private var clickCall: () -> Unit = {}
    /**
     * -1 means nothing is selected; any other value is a position in the current adapter.
     */
    private var selectedItemIndex = -1
    val binding: ViewDropdownInputBinding = ViewDropdownInputBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {

        val ta = context.obtainStyledAttributes(attrs, R.styleable.DropDownInputView)
        binding.textInputLayout.hint = ta.getString(R.styleable.DropDownInputView_hint)
        binding.textInputLayout.helperText = ta.getString(R.styleable.DropDownInputView_helperText)
        val icon = ta.getString(R.styleable.DropDownInputView_image)
        icon?.let {
            // The layout editor shows a built-in platform drawable here instead of building a
            // FontDrawable from the attribute string.
            if (isInEditMode)
                binding.textInputLayout.startIconDrawable =
                    ContextCompat.getDrawable(context, android.R.drawable.ic_btn_speak_now)
            else {
                val iconDraw = FontDrawable(context, it, false, false)
                binding.textInputLayout.startIconDrawable = iconDraw
            }

        }

        binding.textInputAutoComplete.setOnItemClickListener { _, _, i, _ ->
            selectedItemIndex = i
            clickCall.invoke()
        }
        // Focusing the field hides the soft keyboard, so the user picks from the list instead of
        // typing.
        binding.textInputAutoComplete.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                hideKeyboard()
        }
    }

    private fun setAdapter(adapter: ArrayAdapter<*>) {
        binding.textInputAutoComplete.setAdapter(adapter)
    }

    fun <T> setListItems(list: ArrayList<T>) {
        // The ArrayAdapter shows each item's toString() in the dropdown.
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, list)
        setAdapter(adapter)
        // An old index would point into the previous list, so the text and the index are both
        // cleared.
        resetSelection()
    }

    /** The selected item's index (-1 for none); setting it is setSelection. */
    var selection: Int
        /**
         * The JvmName annotations keep these accessors from clashing on the JVM with the explicit
         * setSelection(Int) function.
         */
        @JvmName("selectionIndex") get() = selectedItemIndex
        @JvmName("selectionOf") set(value) = setSelection(value)

    fun setSelection(index: Int) {
        when {
            // An index past the end clears the field, resets the index to -1 and returns without
            // firing the callback. For example, index 5 with 3 items ends there.
            index >= binding.textInputAutoComplete.adapter.count -> {
                binding.textInputAutoComplete.setText(null)
                selectedItemIndex = -1
                return
            }
            index == -1 -> {
                binding.textInputAutoComplete.setText(null)
            }
            else -> {
                // Passing false as the filter argument sets the text without filtering the list or
                // opening the dropdown.
                binding.textInputAutoComplete.setText(
                    binding.textInputAutoComplete.adapter.getItem(index).toString(),
                    false
                )
            }
        }
        // Both -1 and a valid index reach this point and fire the callback, just as a user click
        // does.
        selectedItemIndex = index
        clickCall.invoke()
    }

    /**
     * The cast is unchecked, so a wrong T only shows up where the result is used.
     */
    fun <T> getSelectedItem(): T? {
        return when (selectedItemIndex) {
            -1 -> null
            else -> binding.textInputAutoComplete.adapter.getItem(selectedItemIndex) as T
        }
    }

    @get:JvmName("selectedItemOrNull") val selectedItem: Any? get() = getSelectedItem()

    fun setOnItemClickListener(clickCall: () -> Unit) {
        // Replaces the previous callback; only one is kept at a time.
        this.clickCall = clickCall
    }

    fun textChanges(): Observable<String> {
        // skipInitialValue drops the text emitted on subscribe, so only later edits are delivered.
        return RxTextView.textChanges(binding.textInputAutoComplete).skipInitialValue()
            .map { charSequence: CharSequence ->
                charSequence.toString()
            }
    }

    fun doAfterTextChange(action : (text: Editable?) -> Unit) {
        // Each call adds another watcher, and earlier watchers stay attached.
        binding.textInputAutoComplete.addTextChangedListener (afterTextChanged = {
            action.invoke(it)
        })
    }

    private fun resetSelection() {
        binding.textInputAutoComplete.setText(null)
        selectedItemIndex = -1
    }


    fun validateRequiredField(): Boolean {
        // Checks the shown text, not selectedItemIndex.
        if (binding.textInputAutoComplete.text.isNullOrBlank()) {
            setError(context.getString(R.string.required_field))
            return false
        }
        setError(null)
        return true
    }


    fun setError(errorMsg: String?) {
        binding.textInputLayout.error = errorMsg
        // A null message also turns error display off.
        errorMsg ?: run {
            binding.textInputLayout.isErrorEnabled = false
        }
    }

    fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(
            binding.textInputAutoComplete.windowToken, 0
        )
    }
}
