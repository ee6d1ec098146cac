/*
 * Binds the activity_tfast_withdraw layout into typed fields: text views, a checkbox, a
 * RecyclerView, two buttons, two ConstraintLayout Groups, a Lottie animation view and a nested
 * binding for an included layout. inflate builds the view tree and hands its root to bind, which
 * makes seventeen id lookups in field order, binds the include through LayoutTxListsEmptyBinding
 * and passes everything to the private constructor. The first missing view stops bind with a
 * NullPointerException naming it, so any instance has all its fields non-null.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.activity_tfast_withdraw. */
public final class ActivityTfastWithdrawBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, which the cast in bind ensures.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CheckBox checkBoxSelectLoads;

  @NonNull
  public final TextView tvSelectedLoadsNumber;

  @NonNull
  public final TextView tvLoadsOf;

  @NonNull
  public final TextView tvTotalLoadsNumber;

  @NonNull
  public final RecyclerView rvLoadsToWithdraw;

  @NonNull
  public final TextView tvTotalSelected;

  @NonNull
  public final TextView tvPriceUnitTotal;

  @NonNull
  public final TextView tvNegativeApPrompt;

  @NonNull
  public final Button btnWithdraw;

  /**
   * A Group applies its visibility to all the views it references, so changing this field's
   * visibility shows or hides that whole set at once.
   */
  @NonNull
  public final Group groupTfast;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final Button btnRetry;

  /**
   * Another Group with its own set of referenced views; its visibility is set apart from
   * groupTfast.
   */
  @NonNull
  public final Group groupError;

  /**
   * Holds a binding, not a View: the included root is found by id in bind, and its children are
   * reached through this object.
   */
  @NonNull
  public final LayoutTxListsEmptyBinding layoutEmptyTransactions;

  @NonNull
  public final LottieAnimationView loadingTfast;

  /**
   * Private, so bind is the only way to create an instance, and only after all seventeen lookups
   * succeed.
   */
  private ActivityTfastWithdrawBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ivBack, @NonNull TextView tvTitle, @NonNull CheckBox checkBoxSelectLoads, @NonNull TextView tvSelectedLoadsNumber, @NonNull TextView tvLoadsOf, @NonNull TextView tvTotalLoadsNumber, @NonNull RecyclerView rvLoadsToWithdraw, @NonNull TextView tvTotalSelected, @NonNull TextView tvPriceUnitTotal, @NonNull TextView tvNegativeApPrompt, @NonNull Button btnWithdraw, @NonNull Group groupTfast, @NonNull TextView tvError, @NonNull Button btnRetry, @NonNull Group groupError, @NonNull LayoutTxListsEmptyBinding layoutEmptyTransactions, @NonNull LottieAnimationView loadingTfast) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.checkBoxSelectLoads = checkBoxSelectLoads;
    this.tvSelectedLoadsNumber = tvSelectedLoadsNumber;
    this.tvLoadsOf = tvLoadsOf;
    this.tvTotalLoadsNumber = tvTotalLoadsNumber;
    this.rvLoadsToWithdraw = rvLoadsToWithdraw;
    this.tvTotalSelected = tvTotalSelected;
    this.tvPriceUnitTotal = tvPriceUnitTotal;
    this.tvNegativeApPrompt = tvNegativeApPrompt;
    this.btnWithdraw = btnWithdraw;
    this.groupTfast = groupTfast;
    this.tvError = tvError;
    this.btnRetry = btnRetry;
    this.groupError = groupError;
    this.layoutEmptyTransactions = layoutEmptyTransactions;
    this.loadingTfast = loadingTfast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTfastWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTfastWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns the new root rather than parent, which bind
    // needs; the add is done by hand just below.
    View root = inflater.inflate(R.layout.activity_tfast_withdraw, parent, false);
    if (attachToParent) {
      // parent is nullable, so attachToParent true with a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTfastWithdrawBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still naming the view it sought; for
    // example, if only tv_error is absent, the first twelve lookups pass and the thirteenth breaks
    // with id equal to R.id.tv_error.
    missingId: {
      id = R.id.iv_back;
      // The result is cast to the declared type on assignment, so a view of another class under
      // this id throws ClassCastException rather than reaching the missing-id path.
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.check_box_select_loads;
      CheckBox checkBoxSelectLoads = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelectLoads == null) {
        break missingId;
      }

      id = R.id.tv_selected_loads_number;
      TextView tvSelectedLoadsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedLoadsNumber == null) {
        break missingId;
      }

      id = R.id.tv_loads_of;
      TextView tvLoadsOf = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadsOf == null) {
        break missingId;
      }

      id = R.id.tv_total_loads_number;
      TextView tvTotalLoadsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLoadsNumber == null) {
        break missingId;
      }

      id = R.id.rv_loads_to_withdraw;
      RecyclerView rvLoadsToWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (rvLoadsToWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_total_selected;
      TextView tvTotalSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSelected == null) {
        break missingId;
      }

      id = R.id.tv_price_unit_total;
      TextView tvPriceUnitTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnitTotal == null) {
        break missingId;
      }

      id = R.id.tv_negative_ap_prompt;
      TextView tvNegativeApPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeApPrompt == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      Button btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.group_tfast;
      Group groupTfast = ViewBindings.findChildViewById(rootView, id);
      if (groupTfast == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.group_error;
      Group groupError = ViewBindings.findChildViewById(rootView, id);
      if (groupError == null) {
        break missingId;
      }

      // The include is found by its id as a plain View, since only its root is needed before
      // LayoutTxListsEmptyBinding.bind wraps it.
      id = R.id.layout_empty_transactions;
      View layoutEmptyTransactions = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyTransactions == null) {
        break missingId;
      }
      LayoutTxListsEmptyBinding binding_layoutEmptyTransactions = LayoutTxListsEmptyBinding.bind(layoutEmptyTransactions);

      id = R.id.loading_tfast;
      LottieAnimationView loadingTfast = ViewBindings.findChildViewById(rootView, id);
      if (loadingTfast == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new ActivityTfastWithdrawBinding((ConstraintLayout) rootView, ivBack, tvTitle, checkBoxSelectLoads, tvSelectedLoadsNumber, tvLoadsOf, tvTotalLoadsNumber, rvLoadsToWithdraw, tvTotalSelected, tvPriceUnitTotal, tvNegativeApPrompt, btnWithdraw, groupTfast, tvError, btnRetry, groupError, binding_layoutEmptyTransactions, loadingTfast);
    }
    // Reached only through a break, so id is the first missing view; getResourceName returns its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
