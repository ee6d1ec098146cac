/*
 * Wraps the empty_state_data_consumption layout and exposes its ConstraintLayout root and one
 * FaTextView. Inflation always goes through bind, which needs the fa_text_view child and otherwise
 * throws a NullPointerException naming it.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;
import com.evdezo.base_module.components.text_views.FaTextView;

public final class EmptyStateDataConsumptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FaTextView faTextView;

  private EmptyStateDataConsumptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FaTextView faTextView) {
    this.rootView = rootView;
    this.faTextView = faTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateDataConsumptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateDataConsumptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root rather than parent is returned and passed to bind,
    // and attaching is done separately below.
    View root = inflater.inflate(R.layout.empty_state_data_consumption, parent, false);
    // parent must be non-null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateDataConsumptionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // With only one lookup, a break can only mean fa_text_view is absent.
    missingId: {
      id = R.id.fa_text_view;
      FaTextView faTextView = ViewBindings.findChildViewById(rootView, id);
      if (faTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new EmptyStateDataConsumptionBinding((ConstraintLayout) rootView, faTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
