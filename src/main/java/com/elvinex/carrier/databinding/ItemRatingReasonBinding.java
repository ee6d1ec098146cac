/*
 * Binds the item_rating_reason card: a MaterialCardView root holding an FaIcon and a reason text
 * view. inflate passes the inflated card to bind, which resolves both children by ID and
 * constructs the holder. The root is stored twice, as the private rootView and as the public
 * containerRatingReason, so callers can reach the card without going through getRoot.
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
import com.evdezo.base_module.components.text_views.FaIcon;

public final class ItemRatingReasonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final MaterialCardView containerRatingReason;

  @NonNull
  public final FaIcon faRatingReasonIcon;

  @NonNull
  public final TextView tvRatingReason;

  private ItemRatingReasonBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView containerRatingReason, @NonNull FaIcon faRatingReasonIcon,
      @NonNull TextView tvRatingReason) {
    this.rootView = rootView;
    this.containerRatingReason = containerRatingReason;
    this.faRatingReasonIcon = faRatingReasonIcon;
    this.tvRatingReason = tvRatingReason;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below so that root is always the card, which bind relies on
    // when it casts it.
    View root = inflater.inflate(R.layout.item_rating_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingReasonBinding bind(@NonNull View rootView) {
    // The root card itself is the rating reason container.
    MaterialCardView containerRatingReason = (MaterialCardView) rootView;

    // The container is taken by cast rather than looked up, because findChildViewById searches
    // only beneath the root and never returns the root itself. A root that is not a card fails
    // that cast before any ID is checked.
    int id;
    missingId: {
      id = R.id.fa_rating_reason_icon;
      FaIcon faRatingReasonIcon = ViewBindings.findChildViewById(rootView, id);
      if (faRatingReasonIcon == null) {
        break missingId;
      }

      id = R.id.tv_rating_reason;
      TextView tvRatingReason = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingReason == null) {
        break missingId;
      }

      // The same card is passed twice, filling both rootView and containerRatingReason.
      return new ItemRatingReasonBinding((MaterialCardView) rootView, containerRatingReason,
          faRatingReasonIcon, tvRatingReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
