/*
 * Exposes the views of the payment-methods screen as typed fields. inflate builds the hierarchy
 * without attaching it, optionally adds it to the parent, then hands it to bind. bind looks up
 * each child by ID in a fixed order and throws on the first one missing. Since the constructor
 * runs only after every lookup succeeds, each public field is non-null for the life of the
 * binding.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/** Binding for R.layout.payment_methods_fragment. */
public final class PaymentMethodsFragmentBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout because bind casts the root it receives to that type; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout loadingShimmer;

  @NonNull
  public final RecyclerView recyclerPaymentMethods;

  @NonNull
  public final TextView textEmptyState;

  /**
   * Required like the other children: if the layout lacks it, bind throws even when every other
   * view exists.
   */
  @NonNull
  public final Group groupEmptyState;

  @NonNull
  public final ExtendedFloatingActionButton fabAddPayment;

  private PaymentMethodsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ShimmerFrameLayout loadingShimmer, @NonNull RecyclerView recyclerPaymentMethods, @NonNull TextView textEmptyState, @NonNull Group groupEmptyState, @NonNull ExtendedFloatingActionButton fabAddPayment) {
    this.rootView = rootView;
    this.loadingShimmer = loadingShimmer;
    this.recyclerPaymentMethods = recyclerPaymentMethods;
    this.textEmptyState = textEmptyState;
    this.groupEmptyState = groupEmptyState;
    this.fabAddPayment = fabAddPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: no parent means no layout params are derived and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root instead of the parent, which is what bind
    // needs; attaching is done by addView below, so attachToParent true with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.payment_methods_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups in field order; a null result breaks out with id naming the view that was
    // missing.
    missingId: {
      id = R.id.loading_shimmer;
      ShimmerFrameLayout loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }

      id = R.id.recycler_payment_methods;
      RecyclerView recyclerPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPaymentMethods == null) {
        break missingId;
      }

      id = R.id.text_empty_state;
      TextView textEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyState == null) {
        break missingId;
      }

      id = R.id.group_empty_state;
      Group groupEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (groupEmptyState == null) {
        break missingId;
      }

      id = R.id.fab_add_payment;
      ExtendedFloatingActionButton fabAddPayment = ViewBindings.findChildViewById(rootView, id);
      if (fabAddPayment == null) {
        break missingId;
      }

      return new PaymentMethodsFragmentBinding((ConstraintLayout) rootView, loadingShimmer, recyclerPaymentMethods, textEmptyState, groupEmptyState, fabAddPayment);
    }
    // Example: if recycler_payment_methods is absent, loading_shimmer was already found, id equals
    // recycler_payment_methods, and the exception names that resource; the later views are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
