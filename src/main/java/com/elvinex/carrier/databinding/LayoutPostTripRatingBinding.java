/*
 * Binds the layout_post_trip_rating tree, a ConstraintLayout root with thirteen children: a
 * RatingBar, a RecyclerView, a MaterialButton, two ProgressBars, text views, two dividers and two
 * ConstraintLayout helpers. bind looks the children up one by one in field order, and construction
 * happens only after all thirteen have been found, so every public field of a returned binding is
 * non-null. Callers reach the views through these fields after inflating or binding an existing
 * root.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elvinex.carrier.R;
import com.evdezo.base_module.components.text_views.FaIcon;
import com.evdezo.base_module.components.text_views.FaTextView;

public final class LayoutPostTripRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Group are ConstraintLayout helpers that are still Views with ids, so they are
   * found and checked like any other child.
   */
  @NonNull
  public final Barrier barrierTitle;

  @NonNull
  public final MaterialButton btnSubmitReview;

  /**
   * Both dividers are bound as plain View, so no cast narrower than View is applied to them.
   */
  @NonNull
  public final View dividerRating;

  @NonNull
  public final View dividerTitleRating;

  /**
   * Typed as FaIcon, so whatever view carries fa_close_rating must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FaIcon faCloseRating;

  @NonNull
  public final Group groupRatingReasons;

  @NonNull
  public final ProgressBar progressRatingReasons;

  @NonNull
  public final ProgressBar progressSubmitRating;

  @NonNull
  public final RatingBar ratingViewPostTripRating;

  @NonNull
  public final RecyclerView rvRatingReasons;

  @NonNull
  public final FaTextView tvError;

  @NonNull
  public final TextView tvRateTripTitle;

  @NonNull
  public final TextView tvRatingReasonsTitle;

  /**
   * Takes every view already resolved by bind; being private, it is reached only through bind,
   * which is what guarantees none of the arguments is null.
   */
  private LayoutPostTripRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTitle, @NonNull MaterialButton btnSubmitReview,
      @NonNull View dividerRating, @NonNull View dividerTitleRating,
      @NonNull FaIcon faCloseRating, @NonNull Group groupRatingReasons,
      @NonNull ProgressBar progressRatingReasons, @NonNull ProgressBar progressSubmitRating,
      @NonNull RatingBar ratingViewPostTripRating, @NonNull RecyclerView rvRatingReasons,
      @NonNull FaTextView tvError, @NonNull TextView tvRateTripTitle,
      @NonNull TextView tvRatingReasonsTitle) {
    this.rootView = rootView;
    this.barrierTitle = barrierTitle;
    this.btnSubmitReview = btnSubmitReview;
    this.dividerRating = dividerRating;
    this.dividerTitleRating = dividerTitleRating;
    this.faCloseRating = faCloseRating;
    this.groupRatingReasons = groupRatingReasons;
    this.progressRatingReasons = progressRatingReasons;
    this.progressSubmitRating = progressSubmitRating;
    this.ratingViewPostTripRating = ratingViewPostTripRating;
    this.rvRatingReasons = rvRatingReasons;
    this.tvError = tvError;
    this.tvRateTripTitle = tvRateTripTitle;
    this.tvRatingReasonsTitle = tvRatingReasonsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostTripRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostTripRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the ConstraintLayout root, not the parent, is what bind
    // receives; a true attachToParent then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_post_trip_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostTripRatingBinding bind(@NonNull View rootView) {
    int id;
    // The thirteen lookups share this labelled block; the first null breaks out with id naming
    // that view, and every later lookup is skipped.
    missingId: {
      id = R.id.barrier_title;
      Barrier barrierTitle = ViewBindings.findChildViewById(rootView, id);
      if (barrierTitle == null) {
        break missingId;
      }

      id = R.id.btn_submit_review;
      // findChildViewById returns a generic type inferred from the assignment, so a view with this
      // id that is not a MaterialButton fails with ClassCastException here rather than yielding
      // null.
      MaterialButton btnSubmitReview = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitReview == null) {
        break missingId;
      }

      id = R.id.divider_rating;
      View dividerRating = ViewBindings.findChildViewById(rootView, id);
      if (dividerRating == null) {
        break missingId;
      }

      id = R.id.divider_title_rating;
      View dividerTitleRating = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitleRating == null) {
        break missingId;
      }

      id = R.id.fa_close_rating;
      FaIcon faCloseRating = ViewBindings.findChildViewById(rootView, id);
      if (faCloseRating == null) {
        break missingId;
      }

      id = R.id.group_rating_reasons;
      Group groupRatingReasons = ViewBindings.findChildViewById(rootView, id);
      if (groupRatingReasons == null) {
        break missingId;
      }

      id = R.id.progress_rating_reasons;
      ProgressBar progressRatingReasons = ViewBindings.findChildViewById(rootView, id);
      if (progressRatingReasons == null) {
        break missingId;
      }

      id = R.id.progress_submit_rating;
      ProgressBar progressSubmitRating = ViewBindings.findChildViewById(rootView, id);
      if (progressSubmitRating == null) {
        break missingId;
      }

      id = R.id.rating_view_post_trip_rating;
      RatingBar ratingViewPostTripRating = ViewBindings.findChildViewById(rootView, id);
      if (ratingViewPostTripRating == null) {
        break missingId;
      }

      id = R.id.rv_rating_reasons;
      RecyclerView rvRatingReasons = ViewBindings.findChildViewById(rootView, id);
      if (rvRatingReasons == null) {
        break missingId;
      }

      id = R.id.tv_error;
      // As with fa_close_rating, tv_error must resolve to an FaTextView; a plain TextView under
      // this id would fail the implicit cast.
      FaTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_rate_trip_title;
      TextView tvRateTripTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRateTripTitle == null) {
        break missingId;
      }

      id = R.id.tv_rating_reasons_title;
      TextView tvRatingReasonsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingReasonsTitle == null) {
        break missingId;
      }

      return new LayoutPostTripRatingBinding((ConstraintLayout) rootView, barrierTitle,
          btnSubmitReview, dividerRating, dividerTitleRating, faCloseRating, groupRatingReasons,
          progressRatingReasons, progressSubmitRating, ratingViewPostTripRating, rvRatingReasons,
          tvError, tvRateTripTitle, tvRatingReasonsTitle);
    }
    // Worked case: if only rv_rating_reasons were missing, the nine lookups before it succeed, id
    // holds R.id.rv_rating_reasons, and the message ends with <package>:id/rv_rating_reasons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
