/*
 * Binds a layout made of a single TextView root, with no child views. inflate can attach the new
 * view to a parent before calling bind. bind checks the root for null and casts it to TextView.
 */
package com.evdezo.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.wallet.R;

/** Binding for R.layout.layout_wallet_filter_empty_state. */
public final class LayoutWalletFilterEmptyStateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutWalletFilterEmptyStateBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletFilterEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWalletFilterEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_wallet_filter_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWalletFilterEmptyStateBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is reported here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when given a view that is not a TextView.
    return new LayoutWalletFilterEmptyStateBinding((TextView) rootView);
  }
}
