/*
 * Shows a dialog titled with a carrier's name and displaying its number; the positive button opens
 * the dialer with that number. newInstance stores both strings in the fragment arguments, and
 * onCreateDialog reads them back, so instances are meant to be created through it.
 */
package com.evdezo.carrierlist.dialogs

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.evdezo.carrierlist.R

/** Asks to call a carrier; yes opens the dialer with the carrier's number. */
class DialogCall : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws IllegalStateException if the fragment has no arguments.
        // Arguments survive fragment recreation, unlike constructor values.
        val name = requireArguments().getString("name")
        val mobile = requireArguments().getString("mobile")
        return AlertDialog.Builder(requireContext())
            .setTitle(name)
            .setMessage(mobile)
            .setPositiveButton(R.string.call) { _, _ ->
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobile")))
            }
            .setNegativeButton(R.string.no, null)
            .create()
    }

    companion object {
        fun newInstance(name: String, mobile: String) =
            DialogCall().apply { arguments = bundleOf("name" to name, "mobile" to mobile) }
    }
}
