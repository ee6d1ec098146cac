/*
 * Binds fragment_score_breakdown. bind fetches the title label, description label and recycler
 * view from under a LinearLayout root and passes them, with the root, to the private constructor.
 * inflate loads the layout first, adding it to a parent only when asked. A lookup that returns
 * null breaks out before any object is made and ends in a NullPointerException.
 */
package com.evdezo.scoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.scoring.R;

/** Binding for R.layout.fragment_score_breakdown. */
public final class FragmentScoreBreakdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblScoreBreakdownTitle;

  @NonNull
  public final TextView lblScoreBreakdownDescription;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FragmentScoreBreakdownBinding(@NonNull LinearLayout rootView, @NonNull TextView lblScoreBreakdownTitle, @NonNull TextView lblScoreBreakdownDescription, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.lblScoreBreakdownTitle = lblScoreBreakdownTitle;
    this.lblScoreBreakdownDescription = lblScoreBreakdownDescription;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoreBreakdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreBreakdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_score_breakdown, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreBreakdownBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any break skips the return and falls to the throw below with id still set.
    missingId: {
      id = R.id.lbl_score_breakdown_title;
      TextView lblScoreBreakdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblScoreBreakdownTitle == null) {
        break missingId;
      }

      id = R.id.lbl_score_breakdown_description;
      TextView lblScoreBreakdownDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblScoreBreakdownDescription == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentScoreBreakdownBinding((LinearLayout) rootView, lblScoreBreakdownTitle, lblScoreBreakdownDescription, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
