/*
 * Holds the views of the default-truck layout once it is inflated or bound. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up each required child by id and builds
 * the holder, or throws when one is absent. The views are found once and kept in final fields, so
 * callers reach them without searching again.
 */
package com.evdezo.addcarrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.addcarrier.R;
import com.evdezo.design.components.inputViews.TextInputView;

/** Binding for R.layout.fragment_default_truck. */
public final class FragmentDefaultTruckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputView tvDefaultTruck;

  @NonNull
  public final TextView tvHelperInfo;

  private FragmentDefaultTruckBinding(@NonNull LinearLayout rootView, @NonNull TextInputView tvDefaultTruck, @NonNull TextView tvHelperInfo) {
    this.rootView = rootView;
    this.tvDefaultTruck = tvDefaultTruck;
    this.tvHelperInfo = tvHelperInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDefaultTruckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDefaultTruckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand below, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_default_truck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDefaultTruckBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up, so after a break it names the missing view; for example,
    // with tv_default_truck present but tv_helper_info absent, the error names tv_helper_info.
    missingId: {
      id = R.id.tv_default_truck;
      TextInputView tvDefaultTruck = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultTruck == null) {
        break missingId;
      }

      id = R.id.tv_helper_info;
      TextView tvHelperInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvHelperInfo == null) {
        break missingId;
      }

      return new FragmentDefaultTruckBinding((LinearLayout) rootView, tvDefaultTruck, tvHelperInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
