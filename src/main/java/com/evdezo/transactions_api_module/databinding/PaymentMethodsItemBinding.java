/*
 * Binds one payment-method row: the root LinearLayout, which is also exposed as mainView, plus an
 * icon and a label found beneath it. inflate creates the row and calls bind, which resolves the
 * two children and throws a NullPointerException naming the first missing ID.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.payment_methods_item. */
public final class PaymentMethodsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final ImageView imagePaymentIcon;

  @NonNull
  public final TextView textPayment;

  private PaymentMethodsItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainView, @NonNull ImageView imagePaymentIcon, @NonNull TextView textPayment) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.imagePaymentIcon = imagePaymentIcon;
    this.textPayment = textPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_methods_item, parent, false);
    // The inflater is told not to attach, so it returns the row's root; attaching happens here
    // instead and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast, not by lookup, because findChildViewById searches the root's
      // children and does not return the root itself; a root that is not a LinearLayout throws
      // ClassCastException before any lookup.
      LinearLayout mainView = (LinearLayout) rootView;
      id = R.id.image_payment_icon;
      ImageView imagePaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (imagePaymentIcon == null) {
        break missingId;
      }

      id = R.id.text_payment;
      TextView textPayment = ViewBindings.findChildViewById(rootView, id);
      if (textPayment == null) {
        break missingId;
      }

      return new PaymentMethodsItemBinding((LinearLayout) rootView, mainView, imagePaymentIcon, textPayment);
    }
    // id can only be image_payment_icon or text_payment here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
