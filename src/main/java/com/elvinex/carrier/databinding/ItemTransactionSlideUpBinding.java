/*
 * Wraps the item_transaction_slide_up layout, whose LinearLayout root holds an address-type image,
 * an address text view and a date text view. These use the same IDs as in item_history_details.
 * inflate builds the tree and passes it to bind, which looks up all three IDs beneath the root
 * before calling the private constructor, so no field is null.
 */
package com.elvinex.carrier.databinding;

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

import com.elvinex.carrier.R;

public final class ItemTransactionSlideUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddressType;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDate;

  private ItemTransactionSlideUpBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddressType, @NonNull TextView tvAddress, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivAddressType = ivAddressType;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionSlideUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root receives no layout params from a parent and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionSlideUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the item itself. The explicit addView below
    // attaches it when requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_transaction_slide_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionSlideUpBinding bind(@NonNull View rootView) {
    int id;
    // A missing view causes a break with id naming it. For example, if only tv_date is missing,
    // the first two lookups pass and the message names tv_date.
    missingId: {
      id = R.id.iv_address_type;
      ImageView ivAddressType = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressType == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, matching the type that getRoot returns.
      return new ItemTransactionSlideUpBinding((LinearLayout) rootView, ivAddressType, tvAddress,
          tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
