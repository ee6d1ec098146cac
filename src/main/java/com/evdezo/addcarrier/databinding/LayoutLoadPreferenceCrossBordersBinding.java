/*
 * Holds the cross-border option of the load preferences: an outline container, an icon, a check
 * box and a label inside a FrameLayout root. The inflate overloads inflate the layout unattached
 * and pass its root to bind. bind finds the four children by id in order and builds the holder, or
 * throws naming the first one absent.
 */
package com.evdezo.addcarrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.addcarrier.R;

/** Binding for R.layout.layout_load_preference_cross_borders. */
public final class LayoutLoadPreferenceCrossBordersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind assigns the looked-up view to this LinearLayout type, so a view of another type under
   * this id fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout viewOutlineCrossborder;

  @NonNull
  public final ImageView ivCrossBorder;

  @NonNull
  public final CheckBox cbCrossBorders;

  @NonNull
  public final TextView tvCrossBordersLoads;

  private LayoutLoadPreferenceCrossBordersBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout viewOutlineCrossborder, @NonNull ImageView ivCrossBorder, @NonNull CheckBox cbCrossBorders, @NonNull TextView tvCrossBordersLoads) {
    this.rootView = rootView;
    this.viewOutlineCrossborder = viewOutlineCrossborder;
    this.ivCrossBorder = ivCrossBorder;
    this.cbCrossBorders = cbCrossBorders;
    this.tvCrossBordersLoads = tvCrossBordersLoads;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadPreferenceCrossBordersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadPreferenceCrossBordersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added afterwards when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_load_preference_cross_borders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadPreferenceCrossBordersBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error after the labeled block names the view that
    // was not found; for example, a missing cb_cross_borders stops the search before
    // tv_cross_borders_loads is tried.
    int id;
    missingId: {
      id = R.id.view_outline_crossborder;
      LinearLayout viewOutlineCrossborder = ViewBindings.findChildViewById(rootView, id);
      if (viewOutlineCrossborder == null) {
        break missingId;
      }

      id = R.id.iv_cross_border;
      ImageView ivCrossBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivCrossBorder == null) {
        break missingId;
      }

      id = R.id.cb_cross_borders;
      CheckBox cbCrossBorders = ViewBindings.findChildViewById(rootView, id);
      if (cbCrossBorders == null) {
        break missingId;
      }

      id = R.id.tv_cross_borders_loads;
      TextView tvCrossBordersLoads = ViewBindings.findChildViewById(rootView, id);
      if (tvCrossBordersLoads == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, and the root must be a FrameLayout.
      return new LayoutLoadPreferenceCrossBordersBinding((FrameLayout) rootView, viewOutlineCrossborder, ivCrossBorder, cbCrossBorders, tvCrossBordersLoads);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
