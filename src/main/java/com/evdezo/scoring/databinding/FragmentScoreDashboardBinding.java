/*
 * Binds fragment_score_dashboard, whose root is a FrameLayout. bind looks up nine views by id in
 * field order. For the two included layouts, view_tips and view_score_per_driver, it wraps the
 * found view in its own binding, so callers reach their inner views through viewTips and
 * viewScorePerDriver. inflate loads the layout and delegates to bind. Any view not found stops
 * bind and throws a NullPointerException naming it.
 */
package com.evdezo.scoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.scoring.R;

/** Binding for R.layout.fragment_score_dashboard. */
public final class FragmentScoreDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView lblOverallScore;

  @NonNull
  public final TextView lblOverallScoreDescription;

  @NonNull
  public final TextView tvScorePercentage;

  @NonNull
  public final FrameLayout flTiersScore;

  /**
   * Holds a binding of the included view rather than the view itself; the view found under
   * view_tips is the one this binding is built from.
   */
  @NonNull
  public final ViewScoreTipsBinding viewTips;

  @NonNull
  public final ViewScorePerDriverBinding viewScorePerDriver;

  @NonNull
  public final FrameLayout flWeekScore;

  @NonNull
  public final FrameLayout flScoreBreakdown;

  @NonNull
  public final ProgressBar pbScoreUpdate;

  private FragmentScoreDashboardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent, @NonNull TextView lblOverallScore, @NonNull TextView lblOverallScoreDescription, @NonNull TextView tvScorePercentage, @NonNull FrameLayout flTiersScore, @NonNull ViewScoreTipsBinding viewTips, @NonNull ViewScorePerDriverBinding viewScorePerDriver, @NonNull FrameLayout flWeekScore, @NonNull FrameLayout flScoreBreakdown, @NonNull ProgressBar pbScoreUpdate) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.lblOverallScore = lblOverallScore;
    this.lblOverallScoreDescription = lblOverallScoreDescription;
    this.tvScorePercentage = tvScorePercentage;
    this.flTiersScore = flTiersScore;
    this.viewTips = viewTips;
    this.viewScorePerDriver = viewScorePerDriver;
    this.flWeekScore = flWeekScore;
    this.flScoreBreakdown = flScoreBreakdown;
    this.pbScoreUpdate = pbScoreUpdate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoreDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns a hierarchy that is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens below through addView, so the view returned here is always the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.fragment_score_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order. If, say, fl_tiers_score is absent, the four views found before it
      // are dropped and fl_week_score is never tried.
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.lbl_overall_score;
      TextView lblOverallScore = ViewBindings.findChildViewById(rootView, id);
      if (lblOverallScore == null) {
        break missingId;
      }

      id = R.id.lbl_overall_score_description;
      TextView lblOverallScoreDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblOverallScoreDescription == null) {
        break missingId;
      }

      id = R.id.tv_score_percentage;
      TextView tvScorePercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvScorePercentage == null) {
        break missingId;
      }

      id = R.id.fl_tiers_score;
      FrameLayout flTiersScore = ViewBindings.findChildViewById(rootView, id);
      if (flTiersScore == null) {
        break missingId;
      }

      id = R.id.view_tips;
      // Typed as View because only the binding built from it is kept.
      View viewTips = ViewBindings.findChildViewById(rootView, id);
      if (viewTips == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before later lookups run;
      // anything it throws leaves this method before fl_week_score is checked.
      ViewScoreTipsBinding binding_viewTips = ViewScoreTipsBinding.bind(viewTips);

      id = R.id.view_score_per_driver;
      View viewScorePerDriver = ViewBindings.findChildViewById(rootView, id);
      if (viewScorePerDriver == null) {
        break missingId;
      }
      // Same pattern for the per-driver view: found as a plain View, then wrapped.
      ViewScorePerDriverBinding binding_viewScorePerDriver = ViewScorePerDriverBinding.bind(viewScorePerDriver);

      id = R.id.fl_week_score;
      FrameLayout flWeekScore = ViewBindings.findChildViewById(rootView, id);
      if (flWeekScore == null) {
        break missingId;
      }

      id = R.id.fl_score_breakdown;
      FrameLayout flScoreBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (flScoreBreakdown == null) {
        break missingId;
      }

      id = R.id.pb_score_update;
      ProgressBar pbScoreUpdate = ViewBindings.findChildViewById(rootView, id);
      if (pbScoreUpdate == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, matching getRoot's return type; the nested bindings, not
      // the raw views, go into the fields.
      return new FragmentScoreDashboardBinding((FrameLayout) rootView, layoutContent, lblOverallScore, lblOverallScoreDescription, tvScorePercentage, flTiersScore, binding_viewTips, binding_viewScorePerDriver, flWeekScore, flScoreBreakdown, pbScoreUpdate);
    }
    // id holds whichever lookup failed, so a missing pb_score_update, for example, gives a message
    // with pb_score_update's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
