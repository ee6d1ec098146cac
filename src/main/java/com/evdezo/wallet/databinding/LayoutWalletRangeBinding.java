/*
 * Binds the date-range layout: a LinearLayout root that holds a single required TextView. inflate
 * inflates the layout unattached, optionally adds it to the parent, then calls bind. bind finds
 * tv_range or throws with that id's resource name.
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

/** Binding for R.layout.layout_wallet_range. */
public final class LayoutWalletRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind uses the root itself as the container.
   */
  @NonNull
  public final LinearLayout containerRange;

  @NonNull
  public final TextView tvRange;

  private LayoutWalletRangeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerRange, @NonNull TextView tvRange) {
    this.rootView = rootView;
    this.containerRange = containerRange;
    this.tvRange = tvRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWalletRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_wallet_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWalletRangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the container, so this is a cast and not a lookup; a non-LinearLayout root
      // throws ClassCastException here.
      LinearLayout containerRange = (LinearLayout) rootView;
      // Only tv_range is searched for, so id can name nothing else when the break below is taken.
      id = R.id.tv_range;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      return new LayoutWalletRangeBinding((LinearLayout) rootView, containerRange, tvRange);
    }
    // Builds the message from the failing id; reached only when tv_range is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
