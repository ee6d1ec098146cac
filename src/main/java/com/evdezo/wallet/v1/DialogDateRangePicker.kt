/*
 * Builds the dialog from two platform DatePickers stacked vertically inside an AlertDialog.
 * Confirming turns each picker's day into a Joda LocalDate and sorts the pair before passing it to
 * the listener set through setPickerListener.
 */
package com.evdezo.wallet.v1

import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.wallet.R
import org.joda.time.LocalDate

/**
 * Picks a range of dates: a start and an end picker, both on today at first. Confirming hands the
 * listener [start, end], the earlier date first; cancelling leaves it uncalled.
 */
class DialogDateRangePicker : DialogFragment() {
    /**
     * Held only in memory: a recreated dialog starts with no listener, and confirming then calls
     * nothing until one is set again.
     */
    private var pickerListener: ((List<LocalDate>?) -> Unit)? = null

    fun setPickerListener(listener: (List<LocalDate>?) -> Unit) {
        pickerListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val from = DatePicker(requireContext())
        val to = DatePicker(requireContext())
        val pickers = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(from)
            addView(to)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.wallet_select_date_range)
            .setView(pickers)
            .setPositiveButton(R.string.wallet_confirm) { _, _ ->
                val dates = listOf(from.localDate(), to.localDate()).sorted()
                // sorted() uses LocalDate's natural order, so choosing 10 March then 2 March still
                // yields [2 March, 10 March]; equal dates give two equal entries.
                pickerListener?.invoke(dates)
            }
            .setNegativeButton(R.string.wallet_cancel, null)
            .create()
    }

    /**
     * DatePicker months count from 0 and Joda months from 1, so month 0 becomes January (1).
     */
    private fun DatePicker.localDate() = LocalDate(year, month + 1, dayOfMonth)

    companion object {
        // The app name goes into the fragment's arguments under "AppName", which the platform
        // keeps across recreation.
        fun newInstance(appName: EnumAppName): DialogDateRangePicker = DialogDateRangePicker().apply {
            arguments = Bundle().apply { putParcelable("AppName", appName) }
        }
    }
}
