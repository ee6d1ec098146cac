/*
 * onCreateDialog seeds a system date picker from the argument. onDateSet, called back by that
 * picker, turns the chosen day into a midnight Date plus its text and hands both to the host.
 */
package com.elvinex.carrier.ui.component;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Lets the user pick one date, starting at the "filteredDate" argument (yyyy-MM-dd) or today, and
 * tells the hosting activity, which implements ViewDatePicker.
 */
public class DialogDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * The pattern for both the incoming argument and the text passed on.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public interface ViewDatePicker {
        void onDateSelected(String date, Date selectedDate);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        String filteredDate = getArguments() == null ? null : getArguments().getString("filteredDate");
        // No argument, or an empty one, starts the picker at today.
        if (filteredDate != null && !filteredDate.isEmpty()) {
            try {
                // Locale.ENGLISH keeps the digits Western in any device language. The parser is
                // lenient, so out-of-range fields roll over, and only text not in this shape
                // reaches the catch.
                Date date = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(filteredDate);
                if (date != null) calendar.setTime(date);
            } catch (ParseException ignored) {
                // An unreadable date starts the picker at today.
            }
        }
        // Calendar.MONTH is zero-based, as the picker expects, and onDateSet receives the month
        // the same way.
        return new DatePickerDialog(requireActivity(), this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so the Date falls at local midnight.
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        Date selected = calendar.getTime();
        // If the host does not implement ViewDatePicker, the pick is dropped.
        if (getActivity() instanceof ViewDatePicker) {
            ((ViewDatePicker) getActivity()).onDateSelected(
                    new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(selected), selected);
        }
    }
}
