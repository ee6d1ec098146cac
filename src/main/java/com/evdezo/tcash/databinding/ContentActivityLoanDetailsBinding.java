/*
 * Gathers the loan details views from a scrolling layout: three text views, a shimmer, a linear
 * layout, and five included sections, each wrapped in its own binding. bind walks the ids in a
 * fixed order, binds each include as soon as its root is found, and stops at the first id with no
 * view. inflate only creates the layout and passes it to bind, so both paths end in the same
 * checks.
 */
package com.evdezo.tcash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.tcash.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Binding for R.layout.content_activity_loan_details. */
public final class ContentActivityLoanDetailsBinding implements ViewBinding {
  /**
   * bind casts the layout's root to ScrollView, so a layout with another root type throws
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvTotalLoanValue;

  @NonNull
  public final TextView tvTotalLoanPeriod;

  @NonNull
  public final TextView tvStartEndDates;

  /**
   * A nested binding for an included section; its views are reached as
   * llLoansProgress.tvCompletedValue and so on.
   */
  @NonNull
  public final TcashLoanProgressBinding llLoansProgress;

  @NonNull
  public final TcashPeriodSelectionBinding lPeriodSelection;

  @NonNull
  public final ShimmerFrameLayout loadingShimmer;

  /**
   * Held as a plain LinearLayout found by id, like the text views, not wrapped in a binding.
   */
  @NonNull
  public final LinearLayout clMonthlyViews;

  @NonNull
  public final TcashMonthlyInstallmentBinding lMonthlyInstallment;

  @NonNull
  public final TcashMonthlyLoadsBinding lMonthlyLoads;

  @NonNull
  public final TcashMonthlyInstallmentsBinding lMonthlyInstallments;

  /**
   * Private, with eleven parameters in field order; only bind calls it.
   */
  private ContentActivityLoanDetailsBinding(@NonNull ScrollView rootView, @NonNull TextView tvTotalLoanValue, @NonNull TextView tvTotalLoanPeriod, @NonNull TextView tvStartEndDates, @NonNull TcashLoanProgressBinding llLoansProgress, @NonNull TcashPeriodSelectionBinding lPeriodSelection, @NonNull ShimmerFrameLayout loadingShimmer, @NonNull LinearLayout clMonthlyViews, @NonNull TcashMonthlyInstallmentBinding lMonthlyInstallment, @NonNull TcashMonthlyLoadsBinding lMonthlyLoads, @NonNull TcashMonthlyInstallmentsBinding lMonthlyInstallments) {
    this.rootView = rootView;
    this.tvTotalLoanValue = tvTotalLoanValue;
    this.tvTotalLoanPeriod = tvTotalLoanPeriod;
    this.tvStartEndDates = tvStartEndDates;
    this.llLoansProgress = llLoansProgress;
    this.lPeriodSelection = lPeriodSelection;
    this.loadingShimmer = loadingShimmer;
    this.clMonthlyViews = clMonthlyViews;
    this.lMonthlyInstallment = lMonthlyInstallment;
    this.lMonthlyLoads = lMonthlyLoads;
    this.lMonthlyInstallments = lMonthlyInstallments;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActivityLoanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivityLoanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent only supplies layout params; adding to parent happens
    // by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.content_activity_loan_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivityLoanDetailsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error path can name it.
    int id;
    missingId: {
      id = R.id.tv_total_loan_value;
      TextView tvTotalLoanValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLoanValue == null) {
        break missingId;
      }

      id = R.id.tv_total_loan_period;
      TextView tvTotalLoanPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLoanPeriod == null) {
        break missingId;
      }

      id = R.id.tv_start_end_dates;
      TextView tvStartEndDates = ViewBindings.findChildViewById(rootView, id);
      if (tvStartEndDates == null) {
        break missingId;
      }

      id = R.id.ll_loans_progress;
      // For an include the lookup returns the included layout's root as a plain View, and that
      // section's own bind then finds its children inside it.
      View llLoansProgress = ViewBindings.findChildViewById(rootView, id);
      if (llLoansProgress == null) {
        break missingId;
      }
      // Bound at once, so sections found before a missing id are already bound when this method
      // throws.
      TcashLoanProgressBinding binding_llLoansProgress = TcashLoanProgressBinding.bind(llLoansProgress);

      id = R.id.l_period_selection;
      View lPeriodSelection = ViewBindings.findChildViewById(rootView, id);
      if (lPeriodSelection == null) {
        break missingId;
      }
      TcashPeriodSelectionBinding binding_lPeriodSelection = TcashPeriodSelectionBinding.bind(lPeriodSelection);

      id = R.id.loading_shimmer;
      // The generic lookup hands the view back already typed; a view of another class under this
      // id would fail with ClassCastException on assignment.
      ShimmerFrameLayout loadingShimmer = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmer == null) {
        break missingId;
      }

      id = R.id.cl_monthly_views;
      LinearLayout clMonthlyViews = ViewBindings.findChildViewById(rootView, id);
      if (clMonthlyViews == null) {
        break missingId;
      }

      id = R.id.l_monthly_installment;
      View lMonthlyInstallment = ViewBindings.findChildViewById(rootView, id);
      if (lMonthlyInstallment == null) {
        break missingId;
      }
      TcashMonthlyInstallmentBinding binding_lMonthlyInstallment = TcashMonthlyInstallmentBinding.bind(lMonthlyInstallment);

      id = R.id.l_monthly_loads;
      View lMonthlyLoads = ViewBindings.findChildViewById(rootView, id);
      if (lMonthlyLoads == null) {
        break missingId;
      }
      TcashMonthlyLoadsBinding binding_lMonthlyLoads = TcashMonthlyLoadsBinding.bind(lMonthlyLoads);

      id = R.id.l_monthly_installments;
      View lMonthlyInstallments = ViewBindings.findChildViewById(rootView, id);
      if (lMonthlyInstallments == null) {
        break missingId;
      }
      TcashMonthlyInstallmentsBinding binding_lMonthlyInstallments = TcashMonthlyInstallmentsBinding.bind(lMonthlyInstallments);

      // Eleven arguments in constructor order: root, three texts, two sections, shimmer, layout,
      // three sections.
      return new ContentActivityLoanDetailsBinding((ScrollView) rootView, tvTotalLoanValue, tvTotalLoanPeriod, tvStartEndDates, binding_llLoansProgress, binding_lPeriodSelection, loadingShimmer, clMonthlyViews, binding_lMonthlyInstallment, binding_lMonthlyLoads, binding_lMonthlyInstallments);
    }
    // Reached only through a break; id then holds the first of the ten ids without a view, e.g.
    // l_monthly_loads when all eight before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
