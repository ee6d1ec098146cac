/*
 * Binds the loan-details toolbar layout, whose root is itself the Toolbar, along with two text
 * views inside it for the loan's type and number. inflate creates the layout, adds it to a parent
 * only when asked, and lets bind look up the two text views. A missing one ends in an exception
 * naming its id.
 */
package com.evdezo.tcash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.tcash.R;

/** Binding for R.layout.tcash_toolbar_loan_details. */
public final class TcashToolbarLoanDetailsBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * toolbarMain and the private root are the same object: bind passes the root view for both, and
   * no lookup by id is made for it.
   */
  @NonNull
  public final Toolbar toolbarMain;

  @NonNull
  public final TextView tvToolbarLoanType;

  @NonNull
  public final TextView tvToolbarLoanNumber;

  private TcashToolbarLoanDetailsBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarMain, @NonNull TextView tvToolbarLoanType, @NonNull TextView tvToolbarLoanNumber) {
    this.rootView = rootView;
    this.toolbarMain = toolbarMain;
    this.tvToolbarLoanType = tvToolbarLoanType;
    this.tvToolbarLoanNumber = tvToolbarLoanNumber;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static TcashToolbarLoanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcashToolbarLoanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tcash_toolbar_loan_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcashToolbarLoanDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the two text views are looked up, type first, so a layout missing both reports the
      // type view.
      id = R.id.tv_toolbar_loan_type;
      TextView tvToolbarLoanType = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarLoanType == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_loan_number;
      TextView tvToolbarLoanNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarLoanNumber == null) {
        break missingId;
      }

      // The root is cast to Toolbar twice, for getRoot and for toolbarMain; a root of any other
      // type throws ClassCastException here.
      return new TcashToolbarLoanDetailsBinding((Toolbar) rootView, (Toolbar) rootView, tvToolbarLoanType, tvToolbarLoanNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
