/*
 * Holds the domestic option of the load preferences: an outline container, an icon, a check box
 * and a label under a FrameLayout root. The inflate overloads inflate the layout unattached and
 * pass its root to bind. bind finds the four children by id in order and builds the holder, or
 * throws naming the first one absent.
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

/** Binding for R.layout.layout_load_preference_domestic. */
public final class LayoutLoadPreferenceDomesticBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout viewOutlineDomestic;

  @NonNull
  public final ImageView ivDomestic;

  @NonNull
  public final CheckBox cbDomestic;

  @NonNull
  public final TextView tvDomesticLoads;

  private LayoutLoadPreferenceDomesticBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout viewOutlineDomestic, @NonNull ImageView ivDomestic, @NonNull CheckBox cbDomestic, @NonNull TextView tvDomesticLoads) {
    this.rootView = rootView;
    this.viewOutlineDomestic = viewOutlineDomestic;
    this.ivDomestic = ivDomestic;
    this.cbDomestic = cbDomestic;
    this.tvDomesticLoads = tvDomesticLoads;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadPreferenceDomesticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadPreferenceDomesticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; with attachToParent true it is added by hand, so
    // parent must not be null then.
    View root = inflater.inflate(R.layout.layout_load_preference_domestic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadPreferenceDomesticBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it names the missing view; for example, if
    // iv_domestic is absent the error names it and cb_domestic is never looked up.
    int id;
    missingId: {
      id = R.id.view_outline_domestic;
      LinearLayout viewOutlineDomestic = ViewBindings.findChildViewById(rootView, id);
      if (viewOutlineDomestic == null) {
        break missingId;
      }

      id = R.id.iv_domestic;
      ImageView ivDomestic = ViewBindings.findChildViewById(rootView, id);
      if (ivDomestic == null) {
        break missingId;
      }

      // Each lookup returns the view as the declared type, so a view of another type under this id
      // throws ClassCastException rather than breaking out of the block.
      id = R.id.cb_domestic;
      CheckBox cbDomestic = ViewBindings.findChildViewById(rootView, id);
      if (cbDomestic == null) {
        break missingId;
      }

      id = R.id.tv_domestic_loads;
      TextView tvDomesticLoads = ViewBindings.findChildViewById(rootView, id);
      if (tvDomesticLoads == null) {
        break missingId;
      }

      return new LayoutLoadPreferenceDomesticBinding((FrameLayout) rootView, viewOutlineDomestic, ivDomestic, cbDomestic, tvDomesticLoads);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
