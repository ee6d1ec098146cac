/*
 * Binds the transaction-header layout, a ConstraintLayout holding an ImageView and a TextView, to
 * typed fields. inflate builds the tree and then calls bind. bind returns a binding only when both
 * children are found.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class FragmentTransactionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoadActions;

  @NonNull
  public final TextView tvId;

  private FragmentTransactionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLoadActions, @NonNull TextView tvId) {
    this.rootView = rootView;
    this.ivLoadActions = ivLoadActions;
    this.tvId = tvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to the parent only on request, so the parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.fragment_transaction_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, iv_load_actions first. If both views are absent, only iv_load_actions
    // is reported.
    missingId: {
      id = R.id.iv_load_actions;
      ImageView ivLoadActions = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadActions == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentTransactionHeaderBinding((ConstraintLayout) rootView, ivLoadActions, tvId);
    }
    // The resource name is fetched only on failure, turning the numeric ID into a readable
    // "<package>:id/<name>" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
