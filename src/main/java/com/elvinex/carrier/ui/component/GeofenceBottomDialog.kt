/*
 * Shows a fixed bottom sheet about the geofence, with text built from two string resources joined
 * by " . " and a single button that only dismisses it. Building it with a FragmentManager shows it
 * immediately, while the no-argument constructor creates it without showing it.
 */
package com.elvinex.carrier.ui.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.GeofenceBottomSheetBinding

class GeofenceBottomDialog() : BottomSheetDialogFragment() {
    private lateinit var binding: GeofenceBottomSheetBinding

    constructor(supportFragmentManager: FragmentManager) : this() {
        show(supportFragmentManager, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GeofenceBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnYes.setOnClickListener {
            dismiss()
        }
        // This is set in onViewCreated because getString needs the fragment to be attached to a
        // context.
        binding.tvContent.text = getString(R.string.geofence_dialog_title) + " . " +  getString(R.string.geofence_tooltip_desc)

    }
}
