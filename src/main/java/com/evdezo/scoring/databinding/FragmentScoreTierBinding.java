/*
 * Binds fragment_score_tier. Under a LinearLayout root, bind finds six views: the tier heading,
 * the tier description, three tier texts and the current-tier text, and keeps them in final
 * fields. inflate loads the layout, adds it to the parent only when asked, then calls bind. The
 * first missing view aborts bind with a NullPointerException that names its resource.
 */
package com.evdezo.scoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.scoring.R;

/** Binding for R.layout.fragment_score_tier. */
public final class FragmentScoreTierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblYourTier;

  @NonNull
  public final TextView lblTierDescription;

  @NonNull
  public final TextView tvTierOne;

  @NonNull
  public final TextView tvTierTwo;

  @NonNull
  public final TextView tvTierThree;

  @NonNull
  public final TextView tvCurrentTier;

  private FragmentScoreTierBinding(@NonNull LinearLayout rootView, @NonNull TextView lblYourTier, @NonNull TextView lblTierDescription, @NonNull TextView tvTierOne, @NonNull TextView tvTierTwo, @NonNull TextView tvTierThree, @NonNull TextView tvCurrentTier) {
    this.rootView = rootView;
    this.lblYourTier = lblYourTier;
    this.lblTierDescription = lblTierDescription;
    this.tvTierOne = tvTierOne;
    this.tvTierTwo = tvTierTwo;
    this.tvTierThree = tvTierThree;
    this.tvCurrentTier = tvCurrentTier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoreTierBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreTierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding afterwards keeps the layout root as the value handed to bind, even
    // when the caller wants it attached.
    View root = inflater.inflate(R.layout.fragment_score_tier, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreTierBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break carries the failing id to the lines after
    // this block.
    missingId: {
      id = R.id.lbl_your_tier;
      TextView lblYourTier = ViewBindings.findChildViewById(rootView, id);
      if (lblYourTier == null) {
        break missingId;
      }

      id = R.id.lbl_tier_description;
      TextView lblTierDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblTierDescription == null) {
        break missingId;
      }

      // The three tier texts are looked up in the order one, two, three, and the search stops at
      // the first one missing.
      id = R.id.tv_tier_one;
      TextView tvTierOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTierOne == null) {
        break missingId;
      }

      id = R.id.tv_tier_two;
      TextView tvTierTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTierTwo == null) {
        break missingId;
      }

      id = R.id.tv_tier_three;
      TextView tvTierThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTierThree == null) {
        break missingId;
      }

      id = R.id.tv_current_tier;
      TextView tvCurrentTier = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTier == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast needs the layout root to be a
      // LinearLayout.
      return new FragmentScoreTierBinding((LinearLayout) rootView, lblYourTier, lblTierDescription, tvTierOne, tvTierTwo, tvTierThree, tvCurrentTier);
    }
    // getResourceName turns the id into its package:type/name form for the message, for example
    // naming tv_current_tier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
