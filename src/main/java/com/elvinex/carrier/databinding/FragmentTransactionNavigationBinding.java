/*
 * Binds the transaction-navigation layout, rooted at a CoordinatorLayout, to twenty-four typed
 * child fields covering buttons, text views, frames, ConstraintLayout helpers and plain views.
 * Both inflate overloads end in bind. bind looks up each child in declaration order and constructs
 * the binding only when all are present, so callers can use every field without null checks. A
 * single missing view aborts the whole binding with an exception that names the first ID not
 * found.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elvinex.carrier.R;

import in.shadowfax.proswipebutton.ProSwipeButton;

public final class FragmentTransactionNavigationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The scroll container is a descendant of the root, found by search like the other fields, not
   * the root itself.
   */
  @NonNull
  public final NestedScrollView bottomSheetNavigation;

  @NonNull
  public final MaterialButton btnCancelLoad;

  @NonNull
  public final ProSwipeButton btnChangeStatus;

  @NonNull
  public final MaterialButton btnConfirmLoad;

  @NonNull
  public final TextView faAddressType;

  @NonNull
  public final TextView faCall;

  @NonNull
  public final TextView faNavigate;

  @NonNull
  public final TextView faUser;

  @NonNull
  public final FrameLayout flCall;

  @NonNull
  public final FrameLayout flNavigate;

  /**
   * A Guideline is an invisible ConstraintLayout positioning helper. It draws nothing, yet bind
   * still requires it in the layout.
   */
  @NonNull
  public final Guideline guidelineIcons;

  @NonNull
  public final ConstraintLayout layoutNavigationActions;

  /**
   * A ConstraintLayout Group is a helper, not a container. Changing its visibility applies to the
   * views it references, and it has no children of its own.
   */
  @NonNull
  public final Group llNavigationAddresses;

  /**
   * Like the other Group, this field acts on the views it references. Toggling it does not touch
   * views outside that set.
   */
  @NonNull
  public final Group rlContactInfo;

  @NonNull
  public final RecyclerView rvPendingAddresses;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressType;

  @NonNull
  public final TextView tvAreaCity;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; the same holds
   * for the next two fields.
   */
  @NonNull
  public final View vHandle;

  @NonNull
  public final View viewEmptyMargin;

  @NonNull
  public final View viewSeparator;

  /**
   * All twenty-five views, root included, are passed by position. Many share the TextView type, so
   * swapping two arguments here or in bind still compiles but binds the wrong view.
   */
  private FragmentTransactionNavigationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView bottomSheetNavigation, @NonNull MaterialButton btnCancelLoad,
      @NonNull ProSwipeButton btnChangeStatus, @NonNull MaterialButton btnConfirmLoad,
      @NonNull TextView faAddressType, @NonNull TextView faCall, @NonNull TextView faNavigate,
      @NonNull TextView faUser, @NonNull FrameLayout flCall, @NonNull FrameLayout flNavigate,
      @NonNull Guideline guidelineIcons, @NonNull ConstraintLayout layoutNavigationActions,
      @NonNull Group llNavigationAddresses, @NonNull Group rlContactInfo,
      @NonNull RecyclerView rvPendingAddresses, @NonNull TextView tvAddress,
      @NonNull TextView tvAddressType, @NonNull TextView tvAreaCity, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvTime, @NonNull View vHandle,
      @NonNull View viewEmptyMargin, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.bottomSheetNavigation = bottomSheetNavigation;
    this.btnCancelLoad = btnCancelLoad;
    this.btnChangeStatus = btnChangeStatus;
    this.btnConfirmLoad = btnConfirmLoad;
    this.faAddressType = faAddressType;
    this.faCall = faCall;
    this.faNavigate = faNavigate;
    this.faUser = faUser;
    this.flCall = flCall;
    this.flNavigate = flNavigate;
    this.guidelineIcons = guidelineIcons;
    this.layoutNavigationActions = layoutNavigationActions;
    this.llNavigationAddresses = llNavigationAddresses;
    this.rlContactInfo = rlContactInfo;
    this.rvPendingAddresses = rvPendingAddresses;
    this.tvAddress = tvAddress;
    this.tvAddressType = tvAddressType;
    this.tvAreaCity = tvAreaCity;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvTime = tvTime;
    this.vHandle = vHandle;
    this.viewEmptyMargin = viewEmptyMargin;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a container, so root layout
    // attributes are ignored until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done detached. The optional addView below is the only attach step, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_transaction_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Twenty-four lookups run in field order, and the first null leaves this block. A layout
    // missing both fa_call and tv_phone reports only fa_call.
    missingId: {
      id = R.id.bottom_sheet_navigation;
      NestedScrollView bottomSheetNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetNavigation == null) {
        break missingId;
      }

      id = R.id.btn_cancel_load;
      MaterialButton btnCancelLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelLoad == null) {
        break missingId;
      }

      id = R.id.btn_change_status;
      // findChildViewById returns its generic type unchecked. If btn_change_status were declared
      // as another class, the failure would be a ClassCastException at this assignment, not the
      // missing-view error.
      ProSwipeButton btnChangeStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeStatus == null) {
        break missingId;
      }

      id = R.id.btn_confirm_load;
      MaterialButton btnConfirmLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmLoad == null) {
        break missingId;
      }

      id = R.id.fa_address_type;
      TextView faAddressType = ViewBindings.findChildViewById(rootView, id);
      if (faAddressType == null) {
        break missingId;
      }

      id = R.id.fa_call;
      TextView faCall = ViewBindings.findChildViewById(rootView, id);
      if (faCall == null) {
        break missingId;
      }

      id = R.id.fa_navigate;
      TextView faNavigate = ViewBindings.findChildViewById(rootView, id);
      if (faNavigate == null) {
        break missingId;
      }

      id = R.id.fa_user;
      TextView faUser = ViewBindings.findChildViewById(rootView, id);
      if (faUser == null) {
        break missingId;
      }

      id = R.id.fl_call;
      FrameLayout flCall = ViewBindings.findChildViewById(rootView, id);
      if (flCall == null) {
        break missingId;
      }

      id = R.id.fl_navigate;
      FrameLayout flNavigate = ViewBindings.findChildViewById(rootView, id);
      if (flNavigate == null) {
        break missingId;
      }

      id = R.id.guideline_icons;
      Guideline guidelineIcons = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIcons == null) {
        break missingId;
      }

      id = R.id.layout_navigation_actions;
      ConstraintLayout layoutNavigationActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavigationActions == null) {
        break missingId;
      }

      id = R.id.ll_navigation_addresses;
      // A Group is a View in the hierarchy, so it is found by ID like any other child even though
      // it renders nothing.
      Group llNavigationAddresses = ViewBindings.findChildViewById(rootView, id);
      if (llNavigationAddresses == null) {
        break missingId;
      }

      id = R.id.rl_contact_info;
      Group rlContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlContactInfo == null) {
        break missingId;
      }

      id = R.id.rv_pending_addresses;
      RecyclerView rvPendingAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvPendingAddresses == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_type;
      TextView tvAddressType = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressType == null) {
        break missingId;
      }

      id = R.id.tv_area_city;
      TextView tvAreaCity = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCity == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_handle;
      // The plain View type accepts any view class under this ID, so this lookup can fail only by
      // absence, not by type.
      View vHandle = ViewBindings.findChildViewById(rootView, id);
      if (vHandle == null) {
        break missingId;
      }

      id = R.id.view_empty_margin;
      View viewEmptyMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyMargin == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root is cast last, after all children are found. A root that is not a
      // CoordinatorLayout throws ClassCastException only after those twenty-four lookups succeed.
      return new FragmentTransactionNavigationBinding((CoordinatorLayout) rootView,
          bottomSheetNavigation, btnCancelLoad, btnChangeStatus, btnConfirmLoad, faAddressType,
          faCall, faNavigate, faUser, flCall, flNavigate, guidelineIcons, layoutNavigationActions,
          llNavigationAddresses, rlContactInfo, rvPendingAddresses, tvAddress, tvAddressType,
          tvAreaCity, tvName, tvPhone, tvTime, vHandle, viewEmptyMargin, viewSeparator);
    }
    // The message carries the full resource name, for example "<package>:id/v_handle" when only
    // v_handle is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
