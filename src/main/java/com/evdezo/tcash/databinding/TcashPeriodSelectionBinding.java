/*
 * Binds the period-selection layout: a LinearLayout root holding three text views, a previous
 * control, the selected period's label and a next control. inflate creates the layout unattached,
 * adds it to a parent only when asked, and passes the root to bind. bind finds the three views by
 * id in that order and fails with the name of the first one absent.
 */
package com.evdezo.tcash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.tcash.R;

/** Binding for R.layout.tcash_period_selection. */
public final class TcashPeriodSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The previous and next controls are plain TextViews, so what they show is set as text.
   */
  @NonNull
  public final TextView faPreviousArrow;

  @NonNull
  public final TextView tvPeriodSelected;

  @NonNull
  public final TextView faNextArrow;

  private TcashPeriodSelectionBinding(@NonNull LinearLayout rootView, @NonNull TextView faPreviousArrow, @NonNull TextView tvPeriodSelected, @NonNull TextView faNextArrow) {
    this.rootView = rootView;
    this.faPreviousArrow = faPreviousArrow;
    this.tvPeriodSelected = tvPeriodSelected;
    this.faNextArrow = faNextArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcashPeriodSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcashPeriodSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout's own root, which
    // bind needs.
    View root = inflater.inflate(R.layout.tcash_period_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcashPeriodSelectionBinding bind(@NonNull View rootView) {
    // id outlives the labeled block so the error path knows which lookup failed.
    int id;
    missingId: {
      id = R.id.fa_previous_arrow;
      TextView faPreviousArrow = ViewBindings.findChildViewById(rootView, id);
      if (faPreviousArrow == null) {
        break missingId;
      }

      id = R.id.tv_period_selected;
      TextView tvPeriodSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodSelected == null) {
        break missingId;
      }

      id = R.id.fa_next_arrow;
      TextView faNextArrow = ViewBindings.findChildViewById(rootView, id);
      if (faNextArrow == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; a root that is not a LinearLayout throws
      // ClassCastException.
      return new TcashPeriodSelectionBinding((LinearLayout) rootView, faPreviousArrow, tvPeriodSelected, faNextArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
