/*
 * Shows a Material bottom sheet with a title, body text and two buttons whose labels and click
 * handlers come from the caller. The setters only store values in fields, and onViewCreated copies
 * them into the inflated binding, so they must be called before the view is created. Building the
 * sheet with a FragmentManager shows it at once. Because show commits asynchronously, setters
 * called right after construction still take effect.
 */
package com.elvinex.carrier.ui.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvinex.carrier.databinding.DialogBottomSheetBinding

class BottomDialog() : BottomSheetDialogFragment() {
    private lateinit var binding: DialogBottomSheetBinding
    /**
     * setPositiveButton must set this before the yes button is clicked, or the click throws
     * because the property is uninitialized.
     */
    private lateinit var positiveButtonClickListener: BottomDialogListener
    private lateinit var negativeButtonClickListener: BottomDialogListener
    /**
     * Stays empty until a setter runs, and onViewCreated displays whatever value is held at that
     * moment.
     */
    private var title = ""
    private var content = ""
    private var positiveButtonText = ""
    private var negativeButtonText = ""

    constructor(supportFragmentManager: FragmentManager) : this() {
        show(supportFragmentManager, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.btnYes.text = positiveButtonText
        binding.btnYes.setOnClickListener {
            positiveButtonClickListener.onButtonClicked()
        }

        binding.btnNo.text = negativeButtonText
        binding.btnNo.setOnClickListener {
            negativeButtonClickListener.onButtonClicked()
        }

    }

    fun setTitle(title: String){
        this.title = title
    }

    fun setContent(content: String){
        this.content = content
    }

    fun setPositiveButton(text: String, listener: BottomDialogListener){
        this.positiveButtonText = text
        this.positiveButtonClickListener = listener
    }

    fun setNegativeButton(text: String, listener: BottomDialogListener){
        this.negativeButtonText = text
        this.negativeButtonClickListener = listener
    }

    interface BottomDialogListener {
        fun onButtonClicked()
    }
}
