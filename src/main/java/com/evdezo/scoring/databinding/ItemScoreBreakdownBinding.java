/*
 * Gives typed access to one score-breakdown row: a root LinearLayout with title, description and
 * percentage labels. inflate builds the row from R.layout.item_score_breakdown and passes its root
 * to bind. bind looks up the three labels by ID in that order and builds the binding only when all
 * are found; otherwise it throws with the name of the first missing ID.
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

/** Binding for R.layout.item_score_breakdown. */
public final class ItemScoreBreakdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final TextView lblDescription;

  @NonNull
  public final TextView lblPercentage;

  private ItemScoreBreakdownBinding(@NonNull LinearLayout rootView, @NonNull TextView lblTitle, @NonNull TextView lblDescription, @NonNull TextView lblPercentage) {
    this.rootView = rootView;
    this.lblTitle = lblTitle;
    this.lblDescription = lblDescription;
    this.lblPercentage = lblPercentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScoreBreakdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScoreBreakdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind gets the row's root and not the parent.
    // Attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_score_breakdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScoreBreakdownBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID that failed, and the statements
    // after the block turn that ID into the exception message.
    missingId: {
      id = R.id.lbl_title;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.lbl_description;
      TextView lblDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblDescription == null) {
        break missingId;
      }

      id = R.id.lbl_percentage;
      TextView lblPercentage = ViewBindings.findChildViewById(rootView, id);
      if (lblPercentage == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemScoreBreakdownBinding((LinearLayout) rootView, lblTitle, lblDescription, lblPercentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
