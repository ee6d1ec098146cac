/*
 * Binds the load-preferences content, whose views are inflated straight into a parent that the
 * caller must supply. The parent itself becomes the binding's root, and each of the three sections
 * (domestic, ports, cross-border) is an included layout wrapped in its own nested binding.
 */
package com.evdezo.addcarrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.addcarrier.R;

/** Binding for R.layout.content_fragment_select_loads_preferences. */
public final class ContentFragmentSelectLoadsPreferencesBinding implements ViewBinding {
  /**
   * This is the parent handed to inflate, or whatever view bind was given, not a view this layout
   * creates.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LayoutLoadPreferenceDomesticBinding lDomestic;

  @NonNull
  public final LayoutLoadPreferencePortsBinding lPorts;

  @NonNull
  public final LayoutLoadPreferenceCrossBordersBinding lCrossborders;

  private ContentFragmentSelectLoadsPreferencesBinding(@NonNull View rootView, @NonNull LayoutLoadPreferenceDomesticBinding lDomestic, @NonNull LayoutLoadPreferencePortsBinding lPorts, @NonNull LayoutLoadPreferenceCrossBordersBinding lCrossborders) {
    this.rootView = rootView;
    this.lDomestic = lDomestic;
    this.lPorts = lPorts;
    this.lCrossborders = lCrossborders;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFragmentSelectLoadsPreferencesBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull does not stop a Java caller from passing null, and this layout can only be inflated
    // into an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to the parent and returns it, so the parent is
    // what gets bound.
    inflater.inflate(R.layout.content_fragment_select_loads_preferences, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentFragmentSelectLoadsPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // The same lookup pattern: id names the view being sought, and any miss breaks to the throw
    // naming it.
    missingId: {
      id = R.id.l_domestic;
      View lDomestic = ViewBindings.findChildViewById(rootView, id);
      if (lDomestic == null) {
        break missingId;
      }
      // The nested bind checks the views inside the included section and may throw its own
      // missing-id error.
      LayoutLoadPreferenceDomesticBinding binding_lDomestic = LayoutLoadPreferenceDomesticBinding.bind(lDomestic);

      id = R.id.l_ports;
      View lPorts = ViewBindings.findChildViewById(rootView, id);
      if (lPorts == null) {
        break missingId;
      }
      LayoutLoadPreferencePortsBinding binding_lPorts = LayoutLoadPreferencePortsBinding.bind(lPorts);

      id = R.id.l_crossborders;
      View lCrossborders = ViewBindings.findChildViewById(rootView, id);
      if (lCrossborders == null) {
        break missingId;
      }
      LayoutLoadPreferenceCrossBordersBinding binding_lCrossborders = LayoutLoadPreferenceCrossBordersBinding.bind(lCrossborders);

      // No cast here, so any kind of root view is accepted.
      return new ContentFragmentSelectLoadsPreferencesBinding(rootView, binding_lDomestic, binding_lPorts, binding_lCrossborders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
