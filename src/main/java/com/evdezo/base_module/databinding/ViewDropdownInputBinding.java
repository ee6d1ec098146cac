/*
 * View binding for a dropdown input whose views are inflated straight into the caller's parent,
 * which then serves as the root. bind finds the TextInputLayout and the
 * MaterialAutoCompleteTextView inside that root and fails with the resource name of the first one
 * missing.
 */
package com.evdezo.base_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.base_module.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

/** Binding for R.layout.view_dropdown_input. */
public final class ViewDropdownInputBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final MaterialAutoCompleteTextView textInputAutoComplete;

  private ViewDropdownInputBinding(@NonNull ViewGroup rootView, @NonNull TextInputLayout textInputLayout, @NonNull MaterialAutoCompleteTextView textInputAutoComplete) {
    this.rootView = rootView;
    this.textInputLayout = textInputLayout;
    this.textInputAutoComplete = textInputAutoComplete;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDropdownInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent becomes the binding's root, so a null parent is rejected at once with its name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so they become its children and no
    // separate root is kept.
    inflater.inflate(R.layout.view_dropdown_input, parent);
    // bind receives the parent itself, so getRoot later returns the caller's own ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static ViewDropdownInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputAutoComplete;
      MaterialAutoCompleteTextView textInputAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (textInputAutoComplete == null) {
        break missingId;
      }

      // Cast to ViewGroup, not to a specific layout class, because the root is whatever parent the
      // caller passed in.
      return new ViewDropdownInputBinding((ViewGroup) rootView, textInputLayout, textInputAutoComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
