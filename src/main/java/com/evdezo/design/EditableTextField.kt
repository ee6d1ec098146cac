/*
 * A FrameLayout that shows one text either as plain text with an edit icon (view mode) or as an
 * input field with save and discard buttons (edit mode), switching between them through setMode.
 * Tapping the edit icon copies the shown text into the input. Tapping save checks the input
 * against an optional regex, then either calls the caller's action or shows the error. The caller
 * is expected to follow up with showLoading and then setAsSavedSuccessfully or showError. Discard
 * drops the edits and reports whether the text had been saved before.
 */
package com.evdezo.design

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evdezo.design.databinding.ViewEditableTextFieldBinding
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.base_module.utilities.utilities_helper.TextValidator

/**
 * This class will enable editing and other features to [TextView] so we can get an editable text view with validation etc
 */
class EditableTextField @JvmOverloads constructor(
    context: Context,
    initialText: String = "",
    initialMode: ViewMode = ViewMode.VIEW_MODE,
    regexPattern: String? = null,
    private val errorMsg: Int? = null,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {

    /**
     * Kotlin runs property initializers and init blocks in textual order. The `= null` on
     * textValidator therefore runs before the trailing init block sets it; moving init above it
     * would wipe the validator.
     */
    private var binding: ViewEditableTextFieldBinding
    private var textValidator: TextValidator? = null

    /**
     * Always assigned by setMode inside init, so getText, getMode and the loading methods never
     * see it uninitialised.
     */
    private lateinit var viewMode: ViewMode

    /**
     * This [hasBeenSavedBefore] for later reference to indicate if the text we are editing was
     * saved before or not; it is passed to the discard callback.
     */
    private var hasBeenSavedBefore = false

    /**
     * A validator is built only when both the pattern and the message are given. Otherwise it
     * stays null, and validateText accepts every text.
     */
    private fun initTextValidator(regexPattern: String?, regexErrorMsg: Int?) {
        if (regexPattern != null && regexErrorMsg != null) {
            textValidator =
                TextValidator.Builder().addRegexValidation(regexPattern, regexErrorMsg).build()
        }
    }

    private fun validateText(text: String): Boolean = textValidator?.validateText(text)?.isValid ?: true

    /**
     * If validation fails and the constructor's errorMsg is null, showError only hides loading, so
     * the tap has no visible effect.
     */
    fun setOnSaveButtonClickedAction(saveClickAction: (String) -> Unit) {
        binding.btnSave.setOnClickListener {
            if (validateText(getEditModeInputFieldText())) {
                saveClickAction.invoke(getEditModeInputFieldText())
            } else {
                showError(errorMsg)
            }
        }
    }

    /**
     * hideLoading must run before switching modes, because it acts only while viewMode is
     * EDIT_MODE. Reversing the order would leave the progress bar shown and the actions disabled.
     * The edited input then becomes the shown text.
     */
    fun setAsSavedSuccessfully() {
        hideLoading()
        setMode(ViewMode.VIEW_MODE, getEditModeInputFieldText())
        hasBeenSavedBefore = true
    }

    /**
     * Inside the click lambda, `this` is this EditableTextField, so it becomes the callback's
     * receiver. The input's edits are dropped and the earlier shown text is kept.
     */
    fun setOnDiscardButtonClicked(block: View.(Boolean) -> Unit) {
        binding.btnDiscard.setOnClickListener {
            setMode(ViewMode.VIEW_MODE, getViewModeText())
            block.invoke(this, hasBeenSavedBefore)
        }
    }

    private fun setOnEditClickedAction() {
        binding.iconEdit.setOnClickListener { setMode(ViewMode.EDIT_MODE, getViewModeText()) }
    }

    /**
     * With a null message, only loading is hidden. The error state is left as is and save stays
     * enabled.
     */
    fun showError(errorMsg: Int?) {
        hideLoading()
        errorMsg?.let {
            binding.tlContainerId.apply {
                isErrorEnabled = true
                error = context.getString(it)
                disableSaveAction()
            }
        }
    }

    /**
     * Save is re-enabled even when the input is blank.
     */
    fun hideError() {
        binding.tlContainerId.isErrorEnabled = false
        enableSaveAction()
    }

    private fun setViewModeText(contentTxt: String) {
        binding.tvContainerId.text = contentTxt
    }

    private fun getViewModeText(): String = binding.tvContainerId.text.toString()

    private fun setEditModeText(text: String) {
        binding.tiContainerId.setText(text)
    }

    private fun getEditModeInputFieldText(): String = binding.tiContainerId.text.toString()

    /**
     * The default "" means a call without text clears whichever field the mode shows.
     */
    private fun setMode(mode: ViewMode, text: String = "") {
        viewMode = mode
        when (mode) {
            ViewMode.VIEW_MODE -> {
                binding.groupViewMode.visibility = VISIBLE
                hideEditModeViews()
                setViewModeText(text)
            }
            ViewMode.EDIT_MODE -> {
                binding.groupViewMode.visibility = GONE
                showEditModeViews()
                setEditModeText(text)
            }
        }
    }

    private fun showEditModeViews() {
        binding.apply {
            btnSave.visibility = VISIBLE
            btnDiscard.visibility = VISIBLE
            tlContainerId.visibility = VISIBLE

        }
    }

    private fun hideEditModeViews() {
        binding.apply {
            btnSave.visibility = GONE
            btnDiscard.visibility = GONE
            tlContainerId.visibility = GONE
        }
    }

    /**
     * Every edit enables save only for non-blank input, for example "  " keeps it disabled, and
     * clears any shown error.
     */
    private fun setOnTextChangedListener() {
        binding.tiContainerId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrBlank()) {
                    binding.btnSave.isEnabled = true
                } else {
                    binding.btnSave.isEnabled = false
                }
                binding.tlContainerId.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    /**
     * Does nothing in view mode. INVISIBLE keeps the save button's space while the progress bar
     * takes its place.
     */
    fun showLoading() {
        if (viewMode == ViewMode.EDIT_MODE) {
            binding.apply {
                btnSave.visibility = INVISIBLE
                progressBarSave.visibility = VISIBLE
                disableAllUserActions()
            }
        }
    }

    fun hideLoading() {
        if (viewMode == ViewMode.EDIT_MODE) {
            binding.apply {
                btnSave.visibility = VISIBLE
                progressBarSave.visibility = GONE
                enableAllUserActions()
            }

        }
    }

    private fun enableAllUserActions() {
        binding.btnSave.isEnabled = true
        binding.btnDiscard.isEnabled = true
        binding.tiContainerId.isEnabled = true
    }

    private fun disableAllUserActions() {
        binding.btnSave.isEnabled = false
        binding.btnDiscard.isEnabled = false
        binding.tiContainerId.isEnabled = false
    }

    private fun enableSaveAction() {
        binding.btnSave.isEnabled = true
    }

    private fun disableSaveAction() {
        binding.btnSave.isEnabled = false
    }

    /**
     * In edit mode this returns the unsaved input, not the last shown text.
     */
    fun getText(): String = when (viewMode) {
        ViewMode.VIEW_MODE -> {
            getViewModeText()
        }
        ViewMode.EDIT_MODE -> {
            getEditModeInputFieldText()
        }
    }

    fun getMode(): ViewMode = viewMode

    enum class ViewMode { VIEW_MODE, EDIT_MODE }

    /**
     * Binding is inflated first because every helper uses it. setMode must come before the
     * viewMode check. Starting in view mode counts as already saved, so a later discard reports
     * true. The listeners are attached after the text is seeded.
     */
    init {
        binding = ViewEditableTextFieldBinding.inflate(LayoutInflater.from(context), this, true)
        setViewModeText(initialText)
        setEditModeText(initialText)
        setMode(initialMode, initialText)
        if (viewMode == ViewMode.VIEW_MODE) hasBeenSavedBefore = true
        setOnEditClickedAction()
        setOnTextChangedListener()
        initTextValidator(regexPattern, errorMsg)
        UtilitiesText.useFontAwesome(context, binding.iconEdit, EnumFontType.Solid)

    }
}
