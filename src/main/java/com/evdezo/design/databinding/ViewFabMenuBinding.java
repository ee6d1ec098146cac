/*
 * Binds the view_fab_menu layout into a caller-supplied container: the layout's views are added to
 * the parent, and the parent itself becomes the binding's root. bind then finds the text view and
 * the floating action button under that root by id, throwing a NullPointerException naming the
 * first one missing. Unlike the detached-inflate bindings, there is no parentless inflate
 * overload.
 */
package com.evdezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.design.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binding for R.layout.view_fab_menu. */
public final class ViewFabMenuBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final FloatingActionButton fabIcon;

  private ViewFabMenuBinding(@NonNull ViewGroup rootView, @NonNull TextView tvText, @NonNull FloatingActionButton fabIcon) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.fabIcon = fabIcon;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFabMenuBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are added to it and it becomes the root; a
    // null fails fast with a NullPointerException naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this inflate call attaches the inflated views to parent, so the parent,
    // not a new view, holds them.
    inflater.inflate(R.layout.view_fab_menu, parent);
    // Binding against parent is what makes getRoot return the caller's container.
    return bind(parent);
  }

  @NonNull
  public static ViewFabMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.fab_icon;
      FloatingActionButton fabIcon = ViewBindings.findChildViewById(rootView, id);
      if (fabIcon == null) {
        break missingId;
      }

      // rootView only has to be some ViewGroup, since it can be any container the layout was
      // inflated into.
      return new ViewFabMenuBinding((ViewGroup) rootView, tvText, fabIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
