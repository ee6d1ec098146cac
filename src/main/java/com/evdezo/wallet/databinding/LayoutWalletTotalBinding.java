/*
 * Binds the wallet-total header: a LinearLayout root with a label, a value and a
 * ShimmerFrameLayout. inflate ends in bind, which looks up the three children in order:
 * tv_total_paid, tv_total_value, sfl_total_money. The first one that is absent stops the lookup
 * and is named in the thrown NullPointerException. Only when all three are present is the binding
 * built with the root cast to LinearLayout.
 */
package com.evdezo.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.wallet.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Binding for R.layout.layout_wallet_total. */
public final class LayoutWalletTotalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTotalPaid;

  @NonNull
  public final TextView tvTotalValue;

  /**
   * The Facebook Shimmer container that animates a loading placeholder while the total is unknown.
   */
  @NonNull
  public final ShimmerFrameLayout sflTotalMoney;

  private LayoutWalletTotalBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTotalPaid, @NonNull TextView tvTotalValue, @NonNull ShimmerFrameLayout sflTotalMoney) {
    this.rootView = rootView;
    this.tvTotalPaid = tvTotalPaid;
    this.tvTotalValue = tvTotalValue;
    this.sflTotalMoney = sflTotalMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWalletTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_wallet_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWalletTotalBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id, so the error names the
    // first missing view, not the last.
    missingId: {
      id = R.id.tv_total_paid;
      TextView tvTotalPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPaid == null) {
        break missingId;
      }

      id = R.id.tv_total_value;
      TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      // If sfl_total_money is missing, the two text views already found are discarded and nothing
      // is returned.
      id = R.id.sfl_total_money;
      ShimmerFrameLayout sflTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (sflTotalMoney == null) {
        break missingId;
      }

      return new LayoutWalletTotalBinding((LinearLayout) rootView, tvTotalPaid, tvTotalValue, sflTotalMoney);
    }
    // Turns the int id into its resource name, so the message names the view instead of a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
