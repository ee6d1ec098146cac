/*
 * Gives typed access to the shipment actions layout: a description TextView, a TimerView from the
 * base module and two Buttons, all under a LinearLayout root. inflate builds the tree, and bind
 * then looks up the four views in order. bind returns a binding only if each view is present, and
 * otherwise throws naming the first missing ID.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.base_module.components.text_views.timer.TimerView;
import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.fragment_shipment_actions. */
public final class FragmentShipmentActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvActionsInfoDescription;

  /**
   * Typed as the project's TimerView, so the view with ID tv_timer must be that class or a
   * subclass, because the generic lookup result is cast at the assignment in bind.
   */
  @NonNull
  public final TimerView tvTimer;

  @NonNull
  public final Button btnAction1;

  @NonNull
  public final Button btnAction2;

  private FragmentShipmentActionsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvActionsInfoDescription, @NonNull TimerView tvTimer, @NonNull Button btnAction1, @NonNull Button btnAction2) {
    this.rootView = rootView;
    this.tvActionsInfoDescription = tvActionsInfoDescription;
    this.tvTimer = tvTimer;
    this.btnAction1 = btnAction1;
    this.btnAction2 = btnAction2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShipmentActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate, the same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShipmentActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shipment_actions, parent, false);
    // With attachToParent true, parent must not be null, and the root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShipmentActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_actions_info_description;
      TextView tvActionsInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvActionsInfoDescription == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TimerView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.btn_action1;
      Button btnAction1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction1 == null) {
        break missingId;
      }

      id = R.id.btn_action2;
      Button btnAction2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction2 == null) {
        break missingId;
      }

      // Casting the root requires it to be a LinearLayout, and the cast runs only after all four
      // lookups pass.
      return new FragmentShipmentActionsBinding((LinearLayout) rootView, tvActionsInfoDescription, tvTimer, btnAction1, btnAction2);
    }
    // id is the one left by the failing step, for example R.id.btn_action2 when only the second
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
