/*
 * Gives typed access to the views of the notification settings layout, so callers do not have to
 * look them up by ID. Either inflate method builds the tree and hands its root to bind. bind
 * resolves five required children in a fixed order and returns a binding only when every one is
 * present. A missing child ends binding with a NullPointerException that names its resource, and
 * the root is cast to FrameLayout and returned unchanged by getRoot.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.fragment_notification_settings. */
public final class FragmentNotificationSettingsBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private so callers reach it only through getRoot, which returns
   * this exact instance.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final SwitchCompat sSettingsToggle;

  @NonNull
  public final FrameLayout containerFilterLoadTypes;

  @NonNull
  public final FrameLayout containerFilterTruckTypes;

  @NonNull
  public final ProgressBar pbSettingsUpdate;

  /**
   * Private, so instances exist only after bind has checked each view for null.
   */
  private FragmentNotificationSettingsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent, @NonNull SwitchCompat sSettingsToggle, @NonNull FrameLayout containerFilterLoadTypes, @NonNull FrameLayout containerFilterTruckTypes, @NonNull ProgressBar pbSettingsUpdate) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.sSettingsToggle = sSettingsToggle;
    this.containerFilterLoadTypes = containerFilterLoadTypes;
    this.containerFilterTruckTypes = containerFilterTruckTypes;
    this.pbSettingsUpdate = pbSettingsUpdate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and is done by hand below, because inflating with true would
    // return the parent rather than the layout root that bind needs. The parent is still passed so
    // the root gets matching layout params.
    View root = inflater.inflate(R.layout.fragment_notification_settings, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding bind(@NonNull View rootView) {
    // Holds the ID most recently looked up, so after a break it names the view that was absent.
    int id;
    // Every failed lookup breaks out of this block to the error path, and reaching the return
    // inside means all five views were found.
    missingId: {
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.s_settings_toggle;
      SwitchCompat sSettingsToggle = ViewBindings.findChildViewById(rootView, id);
      if (sSettingsToggle == null) {
        break missingId;
      }

      id = R.id.container_filter_load_types;
      FrameLayout containerFilterLoadTypes = ViewBindings.findChildViewById(rootView, id);
      if (containerFilterLoadTypes == null) {
        break missingId;
      }

      id = R.id.container_filter_truck_types;
      FrameLayout containerFilterTruckTypes = ViewBindings.findChildViewById(rootView, id);
      if (containerFilterTruckTypes == null) {
        break missingId;
      }

      id = R.id.pb_settings_update;
      ProgressBar pbSettingsUpdate = ViewBindings.findChildViewById(rootView, id);
      if (pbSettingsUpdate == null) {
        break missingId;
      }

      return new FragmentNotificationSettingsBinding((FrameLayout) rootView, layoutContent, sSettingsToggle, containerFilterLoadTypes, containerFilterTruckTypes, pbSettingsUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
