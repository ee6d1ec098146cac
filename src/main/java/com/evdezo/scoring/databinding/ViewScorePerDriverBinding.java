/*
 * Wraps a layout whose root is a single TextView, so there are no children to look up. inflate
 * builds the view from R.layout.view_score_per_driver, and bind only checks and casts the root.
 */
package com.evdezo.scoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.scoring.R;

/** Binding for R.layout.view_score_per_driver. */
public final class ViewScorePerDriverBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewScorePerDriverBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScorePerDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScorePerDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_score_per_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScorePerDriverBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root from a Java caller is
    // rejected here with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a TextView, or the cast throws ClassCastException.
    return new ViewScorePerDriverBinding((TextView) rootView);
  }
}
