/*
 * Binds the add_payment_methods_fragment layout into typed fields: inflate builds the tree, and
 * bind looks up the payment-methods RecyclerView and the skip text, then wraps them with the
 * LinearLayout root. If either view is absent, bind throws a NullPointerException naming its
 * resource.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.add_payment_methods_fragment. */
public final class AddPaymentMethodsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerPaymentMethods;

  @NonNull
  public final TextView tvSkip;

  private AddPaymentMethodsFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerPaymentMethods, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.recyclerPaymentMethods = recyclerPaymentMethods;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPaymentMethodsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPaymentMethodsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_payment_methods_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPaymentMethodsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The RecyclerView is checked first, so when both views are missing only
    // recycler_payment_methods is named in the error.
    missingId: {
      id = R.id.recycler_payment_methods;
      RecyclerView recyclerPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPaymentMethods == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast fails for a root that is not a
      // LinearLayout.
      return new AddPaymentMethodsFragmentBinding((LinearLayout) rootView, recyclerPaymentMethods, tvSkip);
    }
    // getResourceName gives the package:type/entry form of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
