/*
 * A base dialog that lists reasons as radio options and submits the chosen reason for one
 * transaction, with a free-text note only when the "other" reason is picked. Subclasses supply the
 * texts, view model, observers and the submit call, and add the options through fillReasonsGroup.
 * Checking an option enables the submit button and shows or hides the note field. Submitting calls
 * the subclass, posts an empty fragment result to the parent fragment manager, then dismisses. The
 * dialog type is reported to analytics each time the dialog resumes and when it is dismissed.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.design.fontAwesome.FontDrawable
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.FragmentLoadActionDialogBinding
import com.evdezo.transactions_api_module.utils.AnalyticsEvents

/**
 * This abstract class serves as a base for other specific DialogFragment
 * Its main purpose is to populate the provided reasons as options to the user and allow for
 * "Other" to input a custom reason
 */
abstract class FragmentLoadActionDialog() : DialogFragment(R.layout.fragment_load_action_dialog) {

    /**
     * The key, type and app are kept in the arguments, so a dialog that the system recreates has
     * them.
     */
    constructor(transactionKey: String, dialogType: LoadActionDialogType, enumAppName: EnumAppName) : this() {
        arguments = bundleOf(TRANSACTION_KEY to transactionKey, DIALOG_TYPE to dialogType, APP_NAME to enumAppName)
    }

    /**
     * requireArguments throws if the dialog was made with the no-argument constructor and never
     * given arguments, and the !! throws if the key is absent, so the secondary constructor must
     * be used.
     */
    private val transactionKey: String get() = requireArguments().getString(TRANSACTION_KEY)!!
    protected val enumAppName get() = requireArguments().getSerializable(APP_NAME) as EnumAppName
    /**
     * The setter writes into the same arguments bundle, so a changed type outlives recreation and
     * is the value the analytics calls report.
     */
    var dialogType: LoadActionDialogType
        get() = requireArguments().getSerializable(DIALOG_TYPE) as LoadActionDialogType
        set(value) = requireArguments().putSerializable(DIALOG_TYPE, value)

    private var _binding: FragmentLoadActionDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws.
     */
    private val binding get() = _binding!!

    /**
     * Stays null until the user checks an option; while null, the submit button only dismisses.
     */
    private var selectedReasonKey: String? = null

    abstract val viewModel: ViewModel
    abstract val titleText: Int
    abstract val subTitleText: Int
    abstract val noteHint: Int
    abstract val submitButtonText: Int
    /**
     * Compared with option tags ignoring case, both for note visibility and for whether a note is
     * sent.
     */
    abstract val reasonOtherKey: String

    /**
     * Abstract method to initialize LiveData Observers
     */
    abstract fun initObservers()

    /**
     * Abstract method to submit the selected reason and the optional note
     */
    abstract fun submit(transactionKey: String, reasonKey: String, note: String?)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentLoadActionDialogBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initObservers()

        // For example, with reasons [A, B, C], checking B gives checkedId 1, group[1] is B's
        // button, and its tag is B's key. This holds only while every child was added by
        // fillReasonsGroup into an empty group.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            binding.btnSubmit.isEnabled = true
            // Button ids equal their position in the group
            selectedReasonKey = group[checkedId].tag.toString()
            handleNoteVisibility()
        }

        binding.btnSubmit.setOnClickListener {
            // With no selection nothing is submitted and no result is posted, but dismiss still
            // runs.
            selectedReasonKey?.let {
                val note =
                    if (it.equals(reasonOtherKey, true)) binding.etNote.text.toString() else null
                submit(transactionKey, it, note)
                // The bundle is empty, so a listener on this key learns only that a submit
                // happened, after the subclass's submit call.
                parentFragmentManager.setFragmentResult(RESULT_LISTENER_REQUEST_KEY, Bundle())
            }

            dismiss()
        }

        binding.btnDismiss.setOnClickListener {
            AnalyticsEvents.trackLoadActionDismissed(transactionKey, dialogType)
            dismiss()
        }
    }

    /**
     * Method to initialize static text fields
     */
    private fun initView() {
        binding.tvTitle.setText(titleText)
        binding.tvSubtitle.setText(subTitleText)

        binding.layoutNote.setHint(noteHint)
        binding.btnSubmit.setText(submitButtonText)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs again each time the dialog returns to the foreground, so one dialog can
        // log several viewed events.
        AnalyticsEvents.trackLoadActionViewed(transactionKey, dialogType)
    }

    /**
     * Adds a radio button option for each of the given reasons
     */
    protected fun fillReasonsGroup(list: List<BaseModel>) {

        // Each item's position becomes its button's id, which the checked-change listener relies
        // on to find the button again.
        list.forEachIndexed { index, item ->
            val radioButton = RadioButton(
                ContextThemeWrapper(
                    this@FragmentLoadActionDialog.context,
                    R.style.RadioButtonEndIcon
                ), null, 0
            )

            radioButton.apply {
                layoutParams = RadioGroup.LayoutParams(
                    MATCH_PARENT, WRAP_CONTENT, 1f
                )

                id = index
                text = item.name
                // The key is kept as the tag and read back when the button is checked.
                tag = item.key

                val locationDrawable = FontDrawable(
                    this@FragmentLoadActionDialog.context,
                    item.icon,
                    false,
                    false
                )

                // With no context attached, the icon keeps the drawable's default colour.
                this@FragmentLoadActionDialog.context?.let {
                    locationDrawable.setTextColor(ContextCompat.getColor(it, R.color.orange))
                }

                // Slot 2 of the relative drawables is the end one, so the existing end icon stays
                // and only the start icon is set.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    locationDrawable,
                    null,
                    compoundDrawablesRelative[2],
                    null
                )

                binding.radioGroup.addView(this)
            }
        }
    }

    /**
     * Method to handle the visibility of the "Note" edit text field depending on the selected reason
     */
    private fun handleNoteVisibility() {
        // Also false while nothing is selected, so the note field starts hidden.
        binding.layoutNote.isVisible =
            selectedReasonKey?.equals(reasonOtherKey, true) == true
    }

    companion object {
        const val TAG = "LoadActionDialog"
        const val RESULT_LISTENER_REQUEST_KEY = "ActionResultKey"
        /**
         * These three keys name the entries in the arguments bundle that the getters above read.
         */
        private const val TRANSACTION_KEY = "TRANSACTION_KEY"
        private const val DIALOG_TYPE = "DIALOG_TYPE"
        private const val APP_NAME = "ENUM_APPNAME"
    }
}
