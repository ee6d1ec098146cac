/*
 * Wraps an inflated financial summary table so callers reach its four text views as typed fields
 * instead of looking them up by ID. Callers get an instance through inflate, which inflates the
 * layout and passes it to bind, or they call bind directly on a hierarchy inflated elsewhere, as
 * ViewTransactionBinding does for its nested summary. bind resolves every required child before
 * constructing the object, so a returned binding never holds a null field.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.layout_financial_load_summary. */
public final class LayoutFinancialLoadSummaryBinding implements ViewBinding {
  /**
   * Declared as TableLayout because bind casts the root it receives to that type; a root of any
   * other type throws ClassCastException there.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView tvFinancialSummaryPrice;

  @NonNull
  public final TextView tvFinancialSummaryDeductions;

  @NonNull
  public final TextView tvFinancialSummaryFees;

  @NonNull
  public final TextView tvFinancialSummaryTotal;

  /**
   * Private so that instances come only from bind, which has already checked every argument.
   */
  private LayoutFinancialLoadSummaryBinding(@NonNull TableLayout rootView, @NonNull TextView tvFinancialSummaryPrice, @NonNull TextView tvFinancialSummaryDeductions, @NonNull TextView tvFinancialSummaryFees, @NonNull TextView tvFinancialSummaryTotal) {
    this.rootView = rootView;
    this.tvFinancialSummaryPrice = tvFinancialSummaryPrice;
    this.tvFinancialSummaryDeductions = tvFinancialSummaryDeductions;
    this.tvFinancialSummaryFees = tvFinancialSummaryFees;
    this.tvFinancialSummaryTotal = tvFinancialSummaryTotal;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFinancialLoadSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFinancialLoadSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the inflated root rather than the
    // parent; the parent is still used to build layout params. When attachToParent is true the
    // parent must be non-null, or addView below fails.
    View root = inflater.inflate(R.layout.layout_financial_load_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFinancialLoadSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID being searched,
    // which the code after the block turns into the error message. Lookups run in field order, so
    // if several views are absent only the first is reported.
    missingId: {
      id = R.id.tv_financial_summary_price;
      TextView tvFinancialSummaryPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancialSummaryPrice == null) {
        break missingId;
      }

      id = R.id.tv_financial_summary_deductions;
      TextView tvFinancialSummaryDeductions = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancialSummaryDeductions == null) {
        break missingId;
      }

      id = R.id.tv_financial_summary_fees;
      TextView tvFinancialSummaryFees = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancialSummaryFees == null) {
        break missingId;
      }

      id = R.id.tv_financial_summary_total;
      TextView tvFinancialSummaryTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvFinancialSummaryTotal == null) {
        break missingId;
      }

      return new LayoutFinancialLoadSummaryBinding((TableLayout) rootView, tvFinancialSummaryPrice, tvFinancialSummaryDeductions, tvFinancialSummaryFees, tvFinancialSummaryTotal);
    }
    // Reached only through a break; for example, a layout lacking tv_financial_summary_fees ends
    // here with id equal to that ID, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
