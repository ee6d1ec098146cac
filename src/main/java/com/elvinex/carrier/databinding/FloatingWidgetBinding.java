/*
 * Binds the floating_widget layout, which is a single FrameLayout: the root and flFloatingWidget
 * are the same view, and bind does no id lookups.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvinex.carrier.R;

public final class FloatingWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout flFloatingWidget;

  private FloatingWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFloatingWidget) {
    this.rootView = rootView;
    this.flFloatingWidget = flFloatingWidget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the call returns the FrameLayout itself; attaching happens next and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.floating_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingWidgetBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since casting null would not fail and would leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a FrameLayout fails here with ClassCastException.
    FrameLayout flFloatingWidget = (FrameLayout) rootView;

    return new FloatingWidgetBinding((FrameLayout) rootView, flFloatingWidget);
  }
}
