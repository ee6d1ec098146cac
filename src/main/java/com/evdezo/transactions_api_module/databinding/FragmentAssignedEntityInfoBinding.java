/*
 * Wraps a fragment_assigned_entity_info tree with a FrameLayout root and six required descendants,
 * one of them a ShimmerFrameLayout from the Facebook Shimmer library. inflate builds the views and
 * hands the root to bind. bind finds each ID in turn and throws on the first absent one, so any
 * binding it returns has every field set.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Binding for R.layout.fragment_assigned_entity_info. */
public final class FragmentAssignedEntityInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flEntityIcon;

  @NonNull
  public final TextView faEntityIcon;

  @NonNull
  public final TextView tvEntityName;

  @NonNull
  public final FrameLayout flCall;

  @NonNull
  public final TextView faCall;

  /**
   * Because the field is declared as ShimmerFrameLayout, the view under loading_shimmer must be
   * that class or a subclass, or bind fails with ClassCastException when assigning it.
   */
  @NonNull
  public final ShimmerFrameLayout loadingShimmer;

  private FragmentAssignedEntityInfoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flEntityIcon, @NonNull TextView faEntityIcon, @NonNull TextView tvEntityName, @NonNull FrameLayout flCall, @NonNull TextView faCall, @NonNull ShimmerFrameLayout loadingShimmer) {
    this.rootView = rootView;
    this.flEntityIcon = flEntityIcon;
    this.faEntityIcon = faEntityIcon;
    this.tvEntityName = tvEntityName;
    this.flCall = flCall;
    this.faCall = faCall;
    this.loadingShimmer = loadingShimmer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignedEntityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and its root has no layout
    // parameters taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignedEntityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_assigned_entity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignedEntityInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before every lookup, so after a break it still holds the ID that produced
    // null.
    missingId: {
      id = R.id.fl_entity_icon;
      FrameLayout flEntityIcon = ViewBindings.findChildViewById(rootView, id);
      if (flEntityIcon == null) {
        break missingId;
      }

      id = R.id.fa_entity_icon;
      TextView faEntityIcon = ViewBindings.findChildViewById(rootView, id);
      if (faEntityIcon == null) {
        break missingId;
      }

      id = R.id.tv_entity_name;
      TextView tvEntityName = ViewBindings.findChildViewById(rootView, id);
      if (tvEntityName == null) {
        break missingId;
      }

      id = R.id.fl_call;
      FrameLayout flCall = ViewBindings.findChildViewById(rootView, id);
      if (flCall == null) {
        // Example: when fl_call is missing, the first three lookups succeed, this break fires on
        // the fourth, and the message names fl_call; fa_call and loading_shimmer are never
        // searched.
        break missingId;
      }

      id = R.id.fa_call;
      TextView faCall = ViewBindings.findChildViewById(rootView, id);
      if (faCall == null) {
        break missingId;
      }

      id = R.id.loading_shimmer;
      ShimmerFrameLayout loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }

      return new FragmentAssignedEntityInfoBinding((FrameLayout) rootView, flEntityIcon, faEntityIcon, tvEntityName, flCall, faCall, loadingShimmer);
    }
    // Resolves the missing ID against the root view's Resources to get a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
