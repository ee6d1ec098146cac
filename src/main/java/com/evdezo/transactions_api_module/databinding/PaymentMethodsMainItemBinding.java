/*
 * Binds a payment-method row that adds an info text and a check icon to the plain row. As in the
 * plain item binding, the root LinearLayout doubles as mainView and the other four views are
 * required descendants. inflate creates the hierarchy, optionally attaches it, and passes it to
 * bind, which checks all four IDs before constructing the object.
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

/** Binding for R.layout.payment_methods_main_item. */
public final class PaymentMethodsMainItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * References the same view as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final ImageView imagePaymentIcon;

  @NonNull
  public final TextView textPayment;

  @NonNull
  public final TextView textPaymentInfo;

  /**
   * Required like the rest, so the layout must contain it even where it is hidden;
   * findViewById-style lookups find views regardless of visibility.
   */
  @NonNull
  public final ImageView imageCheck;

  private PaymentMethodsMainItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainView, @NonNull ImageView imagePaymentIcon, @NonNull TextView textPayment, @NonNull TextView textPaymentInfo, @NonNull ImageView imageCheck) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.imagePaymentIcon = imagePaymentIcon;
    this.textPayment = textPayment;
    this.textPaymentInfo = textPaymentInfo;
    this.imageCheck = imageCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodsMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodsMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root, which bind needs; the parent is
    // still used for layout params, and attaching happens through addView only when asked.
    View root = inflater.inflate(R.layout.payment_methods_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodsMainItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched, since the lookups below only look at descendants;
      // the cast also fails at once when the root is not a LinearLayout.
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

      id = R.id.text_payment_info;
      TextView textPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentInfo == null) {
        break missingId;
      }

      id = R.id.image_check;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      return new PaymentMethodsMainItemBinding((LinearLayout) rootView, mainView, imagePaymentIcon, textPayment, textPaymentInfo, imageCheck);
    }
    // id holds whichever of the four lookups failed first; for example, a row missing both
    // text_payment_info and image_check reports only text_payment_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
