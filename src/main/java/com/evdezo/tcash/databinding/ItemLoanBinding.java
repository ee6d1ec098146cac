/*
 * Holds a loan row's type, number, amount and dates views. inflate creates the row, and bind finds
 * the four views by id, returning them together or throwing for the first that is missing.
 */
package com.evdezo.tcash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.tcash.R;

/** Binding for R.layout.item_loan. */
public final class ItemLoanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoanType;

  @NonNull
  public final TextView tvLoanNumber;

  @NonNull
  public final TextView tvLoanAmount;

  @NonNull
  public final TextView tvLoanDates;

  /**
   * Private; instances come only from bind, so no field is ever null.
   */
  private ItemLoanBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLoanType, @NonNull TextView tvLoanNumber, @NonNull TextView tvLoanAmount, @NonNull TextView tvLoanDates) {
    this.rootView = rootView;
    this.tvLoanType = tvLoanType;
    this.tvLoanNumber = tvLoanNumber;
    this.tvLoanAmount = tvLoanAmount;
    this.tvLoanDates = tvLoanDates;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent only supplies layout params; the row is added by hand
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_loan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoanBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it names the one that failed; with
    // tv_loan_amount missing, type and number are found first and the message names
    // tv_loan_amount.
    int id;
    missingId: {
      id = R.id.tv_loan_type;
      TextView tvLoanType = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanType == null) {
        break missingId;
      }

      id = R.id.tv_loan_number;
      TextView tvLoanNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanNumber == null) {
        break missingId;
      }

      id = R.id.tv_loan_amount;
      TextView tvLoanAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanAmount == null) {
        break missingId;
      }

      id = R.id.tv_loan_dates;
      TextView tvLoanDates = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanDates == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout.
      return new ItemLoanBinding((LinearLayout) rootView, tvLoanType, tvLoanNumber, tvLoanAmount, tvLoanDates);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
