/*
 * View binding for the data-consumption screen. bind checks eight views below the root in a fixed
 * order, from toolbar to tv_info, and returns them with the root as typed fields; inflate just
 * inflates the layout and delegates to bind. The first view not found stops the search and its id
 * goes into the NullPointerException, so if both chart and tv_info were missing the message would
 * name chart.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;
import com.evdezo.design.components.date_carousel.DateCarousel;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;

/** Binding for R.layout.activity_data_consumption. */
public final class ActivityDataConsumptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final DateCarousel dateCarousel;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView tvDataValue;

  @NonNull
  public final TextView tvDataUnit;

  @NonNull
  public final BarChart chart;

  /**
   * Held as a ViewStub, so it is valid only until it is inflated; inflating a stub replaces it in
   * the hierarchy.
   */
  @NonNull
  public final ViewStub stubEmptyData;

  @NonNull
  public final TextView tvInfo;

  private ActivityDataConsumptionBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull DateCarousel dateCarousel, @NonNull MaterialCardView cardView, @NonNull TextView tvDataValue, @NonNull TextView tvDataUnit, @NonNull BarChart chart, @NonNull ViewStub stubEmptyData, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.dateCarousel = dateCarousel;
    this.cardView = cardView;
    this.tvDataValue = tvDataValue;
    this.tvDataUnit = tvDataUnit;
    this.chart = chart;
    this.stubEmptyData = stubEmptyData;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataConsumptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataConsumptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is a separate step just below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_data_consumption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataConsumptionBinding bind(@NonNull View rootView) {
    int id;
    // Apart from the return, the labeled block has only one way out: every failed lookup breaks to
    // the lines after it with id still set to the view that was sought.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.date_carousel;
      DateCarousel dateCarousel = ViewBindings.findChildViewById(rootView, id);
      if (dateCarousel == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tv_data_value;
      TextView tvDataValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDataValue == null) {
        break missingId;
      }

      id = R.id.tv_data_unit;
      TextView tvDataUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUnit == null) {
        break missingId;
      }

      id = R.id.chart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // The stub must still be in the hierarchy here, so bind has to run before stubEmptyData is
      // inflated.
      id = R.id.stub_empty_data;
      ViewStub stubEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (stubEmptyData == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDataConsumptionBinding((LinearLayout) rootView, toolbar, dateCarousel, cardView, tvDataValue, tvDataUnit, chart, stubEmptyData, tvInfo);
    }
    // The message uses the id's full resource name, with its package, type and entry, rather than
    // the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
