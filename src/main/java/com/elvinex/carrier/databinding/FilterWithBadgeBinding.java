/*
 * Binds the filter_with_badge layout, whose FrameLayout root doubles as the filter layout and
 * holds a badge TextView. bind needs only tv_badge to be found and otherwise throws a
 * NullPointerException with that id's name.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class FilterWithBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, since bind assigns both from the passed view.
   */
  @NonNull
  public final FrameLayout filterLayout;

  @NonNull
  public final TextView tvBadge;

  private FilterWithBadgeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout filterLayout, @NonNull TextView tvBadge) {
    this.rootView = rootView;
    this.filterLayout = filterLayout;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterWithBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterWithBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent, so bind receives the FrameLayout.
    View root = inflater.inflate(R.layout.filter_with_badge, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterWithBadgeBinding bind(@NonNull View rootView) {
    // The root view itself is the filter layout.
    FrameLayout filterLayout = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      return new FilterWithBadgeBinding((FrameLayout) rootView, filterLayout, tvBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
