/*
 * Gives typed access to the week-score layout: its root LinearLayout, two description labels, a
 * line chart, and labels for today's and the previous day's score percentage. Both inflate forms
 * build the view tree from R.layout.fragment_week_score and pass its root to bind. bind finds each
 * of the five required children by ID and returns a binding only when all of them are present.
 * Callers put getRoot() into their hierarchy and then write to the public fields.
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

import com.evdezo.design.components.charts.line_chart.LineChart;
import com.evdezo.scoring.R;

/** Binding for R.layout.fragment_week_score. */
public final class FragmentWeekScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblDescriptionTitle;

  @NonNull
  public final TextView lblDescription;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView tvTodayScorePercentage;

  @NonNull
  public final TextView tvPreviousDayScorePercentage;

  private FragmentWeekScoreBinding(@NonNull LinearLayout rootView, @NonNull TextView lblDescriptionTitle, @NonNull TextView lblDescription, @NonNull LineChart chart, @NonNull TextView tvTodayScorePercentage, @NonNull TextView tvPreviousDayScorePercentage) {
    this.rootView = rootView;
    this.lblDescriptionTitle = lblDescriptionTitle;
    this.lblDescription = lblDescription;
    this.chart = chart;
    this.tvTodayScorePercentage = tvTodayScorePercentage;
    this.tvPreviousDayScorePercentage = tvPreviousDayScorePercentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeekScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is left unattached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeekScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind receives the layout's own root rather
    // than the parent. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_week_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeekScoreBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break out of the labelled block it names the first
    // view that was not found, and later IDs are never checked.
    int id;
    missingId: {
      id = R.id.lbl_description_title;
      TextView lblDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.lbl_description;
      TextView lblDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblDescription == null) {
        break missingId;
      }

      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.tv_today_score_percentage;
      TextView tvTodayScorePercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayScorePercentage == null) {
        break missingId;
      }

      id = R.id.tv_previous_day_score_percentage;
      TextView tvPreviousDayScorePercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousDayScorePercentage == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentWeekScoreBinding((LinearLayout) rootView, lblDescriptionTitle, lblDescription, chart, tvTodayScorePercentage, tvPreviousDayScorePercentage);
    }
    // getResourceName turns the numeric ID into a readable resource name, for example one ending
    // in id/chart, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
