/*
 * Keeps the range in start and end, which each calendar tap updates and Show reads. The caller
 * sets the listener through setPickerListener; without a listener, Show only closes the dialog.
 */
package com.elvinex.carrier.ui.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elvinex.carrier.databinding.DialogDateRangePickerBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Lets the user pick a range of days on the calendar: the first tap sets its start, the next its
 * end (a third tap starts a new range). "Show" hands every day of the range, in order, to the
 * listener.
 */
public class DialogDateRangePicker extends DialogFragment {

    public interface PickerListener {
        void onRangeSelected(ArrayList<Date> datesList);
    }

    private PickerListener pickerListener;
    /**
     * start is set whenever end is, and is never after it.
     */
    private Date start;
    private Date end;

    public static DialogDateRangePicker newInstance() {
        return new DialogDateRangePicker();
    }

    public void setPickerListener(PickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogDateRangePickerBinding binding = DialogDateRangePickerBinding.inflate(inflater, container, false);
        binding.materialCalendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, dayOfMonth);
            Date picked = calendar.getTime();
            // Tapping the 5th gives start 5 and no end. Tapping the 3rd, which is before start,
            // then gives start 3 and end 5. Tapping start's own day gives a one-day range.
            if (start == null || end != null) {
                start = picked;
                end = null;
            } else if (picked.before(start)) {
                end = start;
                start = picked;
            } else {
                end = picked;
            }
        });
        binding.btnDisplay.setOnClickListener(v -> {
            if (start != null && pickerListener != null) {
                // With only a start, the list holds that single day.
                pickerListener.onRangeSelected(daysBetween(start, end == null ? start : end));
            }
            // Closes whether or not a range was picked.
            dismiss();
        });
        return binding.getRoot();
    }

    /**
     * Lists the days from from through to, inclusive. Calendar.add rolls over month ends, so the
     * 30th of a 30-day month is followed by the 1st. If from is after to, the list is empty.
     */
    private static ArrayList<Date> daysBetween(Date from, Date to) {
        ArrayList<Date> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        while (!calendar.getTime().after(to)) {
            days.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
