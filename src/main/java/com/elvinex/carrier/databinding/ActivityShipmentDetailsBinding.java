/*
 * Holds direct references to the shipment details screen's views: a coordinator root with a
 * toolbar, a return label, an included content section, a background view, two inquiry entries and
 * a floating action button. inflate builds the view tree from the layout and hands it to bind.
 * bind looks each view up by id, in a fixed order, and fails at the first one it cannot find. The
 * included section is wrapped in its own binding. Callers reach the views through the public
 * fields and show getRoot.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;
import com.evdezo.design.components.fab_speed_dial.FABMenuItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binding for R.layout.activity_shipment_details. */
public final class ActivityShipmentDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView lblReturn;

  /**
   * This is not a view but the binding of the included section, so that section's views are
   * reached one level down through it.
   */
  @NonNull
  public final ContentActivityShipmentDetailsBinding shipmentDetailsContent;

  @NonNull
  public final View fabBgBackground;

  @NonNull
  public final FABMenuItem llInquiryAboutThisLoad;

  @NonNull
  public final LinearLayout llOtherInquiry;

  @NonNull
  public final FloatingActionButton fabFreshchatMessages;

  private ActivityShipmentDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView lblReturn, @NonNull ContentActivityShipmentDetailsBinding shipmentDetailsContent, @NonNull View fabBgBackground, @NonNull FABMenuItem llInquiryAboutThisLoad, @NonNull LinearLayout llOtherInquiry, @NonNull FloatingActionButton fabFreshchatMessages) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.lblReturn = lblReturn;
    this.shipmentDetailsContent = shipmentDetailsContent;
    this.fabBgBackground = fabBgBackground;
    this.llInquiryAboutThisLoad = llInquiryAboutThisLoad;
    this.llOtherInquiry = llOtherInquiry;
    this.fabFreshchatMessages = fabFreshchatMessages;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShipmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShipmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching is done by hand below, so
    // the returned tree starts at the layout's root rather than at the parent. An attachToParent
    // of true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_shipment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShipmentDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the first view that was not found.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.lbl_return;
      TextView lblReturn = ViewBindings.findChildViewById(rootView, id);
      if (lblReturn == null) {
        break missingId;
      }

      id = R.id.shipment_details_content;
      View shipmentDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (shipmentDetailsContent == null) {
        break missingId;
      }
      ContentActivityShipmentDetailsBinding binding_shipmentDetailsContent = ContentActivityShipmentDetailsBinding.bind(shipmentDetailsContent);

      id = R.id.fab_bg_background;
      View fabBgBackground = ViewBindings.findChildViewById(rootView, id);
      if (fabBgBackground == null) {
        break missingId;
      }

      id = R.id.ll_inquiry_about_this_load;
      FABMenuItem llInquiryAboutThisLoad = ViewBindings.findChildViewById(rootView, id);
      if (llInquiryAboutThisLoad == null) {
        break missingId;
      }

      id = R.id.ll_other_inquiry;
      LinearLayout llOtherInquiry = ViewBindings.findChildViewById(rootView, id);
      if (llOtherInquiry == null) {
        break missingId;
      }

      id = R.id.fab_freshchat_messages;
      FloatingActionButton fabFreshchatMessages = ViewBindings.findChildViewById(rootView, id);
      if (fabFreshchatMessages == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a root of any other type ends in a
      // ClassCastException rather than in the missing-view error.
      return new ActivityShipmentDetailsBinding((CoordinatorLayout) rootView, toolbar, lblReturn, binding_shipmentDetailsContent, fabBgBackground, llInquiryAboutThisLoad, llOtherInquiry, fabFreshchatMessages);
    }
    // For example, if lbl_return is absent, id still holds R.id.lbl_return, and the message ends
    // with its resource name, of the form package:id/lbl_return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
