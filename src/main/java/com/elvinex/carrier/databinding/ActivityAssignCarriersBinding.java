/*
 * View binding for the assign-carriers screen. inflate builds the view tree and hands its root to
 * bind, which finds the toolbar and the content include by id, binds the include with its own
 * binding class and wraps all three views. A required view that is absent makes bind throw, naming
 * that view's id.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

/** Binding for R.layout.activity_assign_carriers. */
public final class ActivityAssignCarriersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ContentActivityAssignCarriersBinding content;

  private ActivityAssignCarriersBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ContentActivityAssignCarriersBinding content) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssignCarriersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssignCarriersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. The view is added just below only when asked, and a null parent with attachToParent
    // true then throws.
    View root = inflater.inflate(R.layout.activity_assign_carriers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssignCarriersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The include is bound through its own class, whose bind throws on that layout's own missing
      // views.
      ContentActivityAssignCarriersBinding binding_content = ContentActivityAssignCarriersBinding.bind(content);

      return new ActivityAssignCarriersBinding((LinearLayout) rootView, toolbar, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
