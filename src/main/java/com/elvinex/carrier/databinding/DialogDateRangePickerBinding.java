/*
 * Binds the date-range picker dialog layout, whose root is a LinearLayout, to a display button and
 * a calendar view. inflate creates the layout without attaching it, adds it to a parent on
 * request, and passes it to bind. bind finds both children by id and either builds the binding or
 * throws with the resource name of the missing one. The binding only holds final references; it
 * sets nothing on the views.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.elvinex.carrier.R;

/**
 * The constructor is private, so each instance comes from bind with both views found.
 */
public final class DialogDateRangePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDisplay;

  @NonNull
  public final MaterialCalendarView materialCalendarView;

  private DialogDateRangePickerBinding(@NonNull LinearLayout rootView, @NonNull Button btnDisplay,
      @NonNull MaterialCalendarView materialCalendarView) {
    this.rootView = rootView;
    this.btnDisplay = btnDisplay;
    this.materialCalendarView = materialCalendarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the return type to LinearLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogDateRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflate(inflater, null, false): no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root stays the inflated LinearLayout; the optional attach
    // happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_date_range_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateRangePickerBinding bind(@NonNull View rootView) {
    // This keeps the id being looked up, so the error after the block reports the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.btn_display;
      Button btnDisplay = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplay == null) {
        break missingId;
      }

      id = R.id.material_calendar_view;
      // The calendar is found by id anywhere under the root, and a view of another class under
      // that id fails here with ClassCastException.
      MaterialCalendarView materialCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (materialCalendarView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind on any other root type throws
      // ClassCastException.
      return new DialogDateRangePickerBinding((LinearLayout) rootView, btnDisplay,
          materialCalendarView);
    }
    // If material_calendar_view is missing, the message ends in ":id/material_calendar_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
