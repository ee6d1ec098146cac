/*
 * Binds the layout_load_actions tree, a MaterialCardView whose root doubles as the
 * cvLoadActionsMenu field, plus cancel and confirm TextViews. bind takes the card straight from
 * the root, then finds the two children, returning the binding only when both exist.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elvinex.carrier.R;

public final class LayoutLoadActionsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvLoadActionsMenu;

  @NonNull
  public final TextView tvCancelLoad;

  @NonNull
  public final TextView tvConfirmLoad;

  private LayoutLoadActionsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvLoadActionsMenu, @NonNull TextView tvCancelLoad,
      @NonNull TextView tvConfirmLoad) {
    this.rootView = rootView;
    this.cvLoadActionsMenu = cvLoadActionsMenu;
    this.tvCancelLoad = tvCancelLoad;
    this.tvConfirmLoad = tvConfirmLoad;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the card itself, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.layout_load_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadActionsBinding bind(@NonNull View rootView) {
    // No lookup is done for the card because it is the root, so this cast runs before the block
    // and throws ClassCastException for any other root type, ahead of any missing-id check.
    MaterialCardView cvLoadActionsMenu = (MaterialCardView) rootView;

    int id;
    // If tv_cancel_load is missing the search stops there and tv_confirm_load is never looked up;
    // the exception then names tv_cancel_load, resolved through the root's Resources.
    missingId: {
      id = R.id.tv_cancel_load;
      TextView tvCancelLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelLoad == null) {
        break missingId;
      }

      id = R.id.tv_confirm_load;
      TextView tvConfirmLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmLoad == null) {
        break missingId;
      }

      return new LayoutLoadActionsBinding((MaterialCardView) rootView, cvLoadActionsMenu,
          tvCancelLoad, tvConfirmLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
