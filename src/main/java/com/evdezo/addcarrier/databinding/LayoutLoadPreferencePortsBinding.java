/*
 * Holds the ports option of the load preferences: an outline container, an icon, a check box and a
 * label under a FrameLayout root. The inflate overloads inflate the layout unattached and hand its
 * root to bind. bind finds the four children by id and builds the holder, or throws naming the
 * first one absent.
 */
package com.evdezo.addcarrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.addcarrier.R;

/** Binding for R.layout.layout_load_preference_ports. */
public final class LayoutLoadPreferencePortsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout viewOutlinePorts;

  @NonNull
  public final ImageView ivPorts;

  @NonNull
  public final CheckBox cbPorts;

  @NonNull
  public final TextView tvPortsLoads;

  private LayoutLoadPreferencePortsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout viewOutlinePorts, @NonNull ImageView ivPorts, @NonNull CheckBox cbPorts, @NonNull TextView tvPortsLoads) {
    this.rootView = rootView;
    this.viewOutlinePorts = viewOutlinePorts;
    this.ivPorts = ivPorts;
    this.cbPorts = cbPorts;
    this.tvPortsLoads = tvPortsLoads;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadPreferencePortsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadPreferencePortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so with true the parent must not be null.
    View root = inflater.inflate(R.layout.layout_load_preference_ports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadPreferencePortsBinding bind(@NonNull View rootView) {
    // id is left at the last id searched; with view_outline_ports found and iv_ports absent, the
    // thrown message names iv_ports.
    int id;
    missingId: {
      id = R.id.view_outline_ports;
      LinearLayout viewOutlinePorts = ViewBindings.findChildViewById(rootView, id);
      if (viewOutlinePorts == null) {
        break missingId;
      }

      id = R.id.iv_ports;
      ImageView ivPorts = ViewBindings.findChildViewById(rootView, id);
      if (ivPorts == null) {
        break missingId;
      }

      id = R.id.cb_ports;
      CheckBox cbPorts = ViewBindings.findChildViewById(rootView, id);
      if (cbPorts == null) {
        break missingId;
      }

      id = R.id.tv_ports_loads;
      TextView tvPortsLoads = ViewBindings.findChildViewById(rootView, id);
      if (tvPortsLoads == null) {
        break missingId;
      }

      // Reached only when all four views were found, and the root must be a FrameLayout or the
      // cast throws.
      return new LayoutLoadPreferencePortsBinding((FrameLayout) rootView, viewOutlinePorts, ivPorts, cbPorts, tvPortsLoads);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the resource name from the root's resources, not the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
