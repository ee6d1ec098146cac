/*
 * Binds the item_pending_transaction_addresses row, whose LinearLayout root holds ten required
 * views. These are text views prefixed fa, two FrameLayout containers, a nested LinearLayout, and
 * text views for address, address type, area/city and time. Creation always runs inflate, then
 * bind, then the private constructor. Because bind checks every ID before building, the holder is
 * all-or-nothing. The fields are final and public, so callers can use them directly, while the
 * root stays private behind getRoot.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class ItemPendingTransactionAddressesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faAddressType;

  @NonNull
  public final TextView faCall;

  @NonNull
  public final TextView faNavigation;

  /**
   * flCall and flNavigation are typed FrameLayout, so their IDs must sit on FrameLayout elements
   * or subclasses. Otherwise the value from findChildViewById fails with ClassCastException when
   * it is assigned in bind.
   */
  @NonNull
  public final FrameLayout flCall;

  @NonNull
  public final FrameLayout flNavigation;

  /**
   * A LinearLayout found beneath the root, distinct from the LinearLayout root itself.
   */
  @NonNull
  public final LinearLayout llNavigation;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressType;

  @NonNull
  public final TextView tvAreaCity;

  @NonNull
  public final TextView tvTime;

  private ItemPendingTransactionAddressesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView faAddressType, @NonNull TextView faCall, @NonNull TextView faNavigation,
      @NonNull FrameLayout flCall, @NonNull FrameLayout flNavigation,
      @NonNull LinearLayout llNavigation, @NonNull TextView tvAddress,
      @NonNull TextView tvAddressType, @NonNull TextView tvAreaCity, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.faAddressType = faAddressType;
    this.faCall = faCall;
    this.faNavigation = faNavigation;
    this.flCall = flCall;
    this.flNavigation = flNavigation;
    this.llNavigation = llNavigation;
    this.tvAddress = tvAddress;
    this.tvAddressType = tvAddressType;
    this.tvAreaCity = tvAreaCity;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingTransactionAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingTransactionAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent only supplies layout
    // params here, and root is always the inflated row.
    View root = inflater.inflate(R.layout.item_pending_transaction_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingTransactionAddressesBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups, one per public field, follow the constructor's parameter order. id is
    // reassigned before each one, so a break leaves the failing ID behind. The root itself is not
    // looked up, since findChildViewById searches only beneath it.
    missingId: {
      id = R.id.fa_address_type;
      TextView faAddressType = ViewBindings.findChildViewById(rootView, id);
      if (faAddressType == null) {
        break missingId;
      }

      id = R.id.fa_call;
      TextView faCall = ViewBindings.findChildViewById(rootView, id);
      if (faCall == null) {
        break missingId;
      }

      id = R.id.fa_navigation;
      TextView faNavigation = ViewBindings.findChildViewById(rootView, id);
      if (faNavigation == null) {
        break missingId;
      }

      id = R.id.fl_call;
      FrameLayout flCall = ViewBindings.findChildViewById(rootView, id);
      if (flCall == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      FrameLayout flNavigation = ViewBindings.findChildViewById(rootView, id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.ll_navigation;
      LinearLayout llNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llNavigation == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_type;
      TextView tvAddressType = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressType == null) {
        break missingId;
      }

      id = R.id.tv_area_city;
      TextView tvAreaCity = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCity == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. Several share the type TextView,
      // so a swap would still compile but bind the wrong views.
      return new ItemPendingTransactionAddressesBinding((LinearLayout) rootView, faAddressType,
          faCall, faNavigation, flCall, flNavigation, llNavigation, tvAddress, tvAddressType,
          tvAreaCity, tvTime);
    }
    // Resolving the name uses the root's Resources, so a missing view is reported by resource
    // name, ending for example in id/tv_time, rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
