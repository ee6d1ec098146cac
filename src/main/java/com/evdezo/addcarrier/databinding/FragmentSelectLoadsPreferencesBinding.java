/*
 * Holds the root of the loads-preferences screen and the binding of its included content. Both
 * inflate overloads inflate the layout unattached and pass the root to bind, which builds the
 * content binding from that same root.
 */
package com.evdezo.addcarrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.addcarrier.R;

/** Binding for R.layout.fragment_select_loads_preferences. */
public final class FragmentSelectLoadsPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentFragmentSelectLoadsPreferencesBinding content;

  private FragmentSelectLoadsPreferencesBinding(@NonNull LinearLayout rootView, @NonNull ContentFragmentSelectLoadsPreferencesBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLoadsPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLoadsPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides whether the root is added to parent afterwards; with true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_select_loads_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLoadsPreferencesBinding bind(@NonNull View rootView) {
    // the included content is a <merge>: its views are this root's own
    ContentFragmentSelectLoadsPreferencesBinding binding_content = ContentFragmentSelectLoadsPreferencesBinding.bind(rootView);
    // This bind does no id lookups of its own, and the root must be a LinearLayout or the cast
    // throws ClassCastException.
    return new FragmentSelectLoadsPreferencesBinding((LinearLayout) rootView, binding_content);
  }
}
