/*
 * Binds the profile screen: a scrolling root with a banner fragment container, a ConstraintLayout
 * Group, partner and user text views, a qualification-state label and a list. Callers either
 * inflate the layout or bind an existing root, and bind resolves all nine children in a fixed
 * order before building a holder of final public references. A Group in that library references
 * other views to manage their visibility rather than containing them, yet it is looked up and
 * stored like any other child.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Binding gives only the container view; any banner fragment hosted inside must be managed
   * separately through a fragment manager.
   */
  @NonNull
  public final FragmentContainerView bannerContainer;

  /**
   * Visibility set on this Group applies to the views it references in the layout, not to
   * children.
   */
  @NonNull
  public final Group groupCarrierFPDetails;

  @NonNull
  public final TextView lblPartnerInfo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvPartnerEntityName;

  @NonNull
  public final TextView tvPartnerMobileNumber;

  @NonNull
  public final TextView tvPartnerName;

  @NonNull
  public final TextView tvQualificationState;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private so only bind, after every lookup succeeded, can create an instance.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentContainerView bannerContainer, @NonNull Group groupCarrierFPDetails,
      @NonNull TextView lblPartnerInfo, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvPartnerEntityName, @NonNull TextView tvPartnerMobileNumber,
      @NonNull TextView tvPartnerName, @NonNull TextView tvQualificationState,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.groupCarrierFPDetails = groupCarrierFPDetails;
    this.lblPartnerInfo = lblPartnerInfo;
    this.recyclerView = recyclerView;
    this.tvPartnerEntityName = tvPartnerEntityName;
    this.tvPartnerMobileNumber = tvPartnerMobileNumber;
    this.tvPartnerName = tvPartnerName;
    this.tvQualificationState = tvQualificationState;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // If the banner container and group are found but lbl_partner_info is missing, id holds
    // R.id.lbl_partner_info at the break and that resource name goes into the exception.
    missingId: {
      id = R.id.banner_container;
      FragmentContainerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.group_carrierFPDetails;
      Group groupCarrierFPDetails = ViewBindings.findChildViewById(rootView, id);
      if (groupCarrierFPDetails == null) {
        break missingId;
      }

      id = R.id.lbl_partner_info;
      TextView lblPartnerInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblPartnerInfo == null) {
        break missingId;
      }

      // The lookup is scoped to rootView's subtree, so the same recycler_view ID appearing in
      // other layouts does not interfere here.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_partner_entity_name;
      TextView tvPartnerEntityName = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerEntityName == null) {
        break missingId;
      }

      id = R.id.tv_partner_mobile_number;
      TextView tvPartnerMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerMobileNumber == null) {
        break missingId;
      }

      id = R.id.tv_partner_name;
      TextView tvPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerName == null) {
        break missingId;
      }

      id = R.id.tv_qualification_state;
      TextView tvQualificationState = ViewBindings.findChildViewById(rootView, id);
      if (tvQualificationState == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentProfileBinding((NestedScrollView) rootView, bannerContainer,
          groupCarrierFPDetails, lblPartnerInfo, recyclerView, tvPartnerEntityName,
          tvPartnerMobileNumber, tvPartnerName, tvQualificationState, tvUserName);
    }
    // Only the first missing child in lookup order is named, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
