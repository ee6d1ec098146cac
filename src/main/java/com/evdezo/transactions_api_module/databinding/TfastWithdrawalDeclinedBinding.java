/*
 * Binds the withdrawal declined view to a text view and a done button. It follows the same path as
 * the confirmation binding: inflate inflates the layout detached, optionally attaches it, then
 * bind looks up both IDs in order and throws a NullPointerException naming the first one missing.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.tfast_withdrawal_declined. */
public final class TfastWithdrawalDeclinedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by tv_total_confirmed_value, the same ID the confirmation binding uses; each lookup
   * is scoped to the root passed to bind.
   */
  @NonNull
  public final TextView tvTotalConfirmedValue;

  @NonNull
  public final Button btnDone;

  private TfastWithdrawalDeclinedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTotalConfirmedValue, @NonNull Button btnDone) {
    this.rootView = rootView;
    this.tvTotalConfirmedValue = tvTotalConfirmedValue;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TfastWithdrawalDeclinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TfastWithdrawalDeclinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because attachToRoot is false; attaching is left to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tfast_withdrawal_declined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TfastWithdrawalDeclinedBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups; either null result breaks out with id naming the absent view.
    missingId: {
      id = R.id.tv_total_confirmed_value;
      TextView tvTotalConfirmedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalConfirmedValue == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      return new TfastWithdrawalDeclinedBinding((LinearLayout) rootView, tvTotalConfirmedValue, btnDone);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
