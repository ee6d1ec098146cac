/*
 * Gives typed, non-null handles to the five text views of the assign_partner_loads layout, whose
 * root is a LinearLayout. Both inflate overloads inflate the layout unattached, add it to the
 * parent only when asked, and hand the root to bind. bind looks each view up by id in a fixed
 * order and stops at the first id it cannot find, throwing a NullPointerException that names it,
 * so a finished binding never holds a null view.
 */
package com.evdezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.design.R;

/** Binding for R.layout.assign_partner_loads. */
public final class AssignPartnerLoadsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDecrement;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvSeparator;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvIncrement;

  private AssignPartnerLoadsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDecrement, @NonNull TextView tvValue, @NonNull TextView tvSeparator, @NonNull TextView tvMaxValue, @NonNull TextView tvIncrement) {
    this.rootView = rootView;
    this.tvDecrement = tvDecrement;
    this.tvValue = tvValue;
    this.tvSeparator = tvSeparator;
    this.tvMaxValue = tvMaxValue;
    this.tvIncrement = tvIncrement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignPartnerLoadsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root params are not resolved against any container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignPartnerLoadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // while a non-null parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.assign_partner_loads, parent, false);
    if (attachToParent) {
      // Passing attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignPartnerLoadsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // which the message below reports.
    missingId: {
      id = R.id.tv_decrement;
      TextView tvDecrement = ViewBindings.findChildViewById(rootView, id);
      if (tvDecrement == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_separator;
      TextView tvSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparator == null) {
        break missingId;
      }

      id = R.id.tv_max_value;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.tv_increment;
      TextView tvIncrement = ViewBindings.findChildViewById(rootView, id);
      if (tvIncrement == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout, matching getRoot's return type.
      return new AssignPartnerLoadsBinding((LinearLayout) rootView, tvDecrement, tvValue, tvSeparator, tvMaxValue, tvIncrement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
