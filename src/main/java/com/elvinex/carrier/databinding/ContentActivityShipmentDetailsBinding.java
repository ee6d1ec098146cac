/*
 * Binds the shipment-details content layout, whose root is a SwipeRefreshLayout, to typed view
 * fields: one FrameLayout slot per details section, the LinearLayout that holds them and the
 * NestedScrollView around it. Both inflate overloads lead into bind. bind looks up each required
 * child by id in a fixed order, and it either builds the binding or throws with the resource name
 * of the first id it could not find. A built instance holds only final references, so callers
 * reach the views through its fields and getRoot.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

/**
 * Instances come only from bind because the constructor is private, so every field of a built
 * object points at a view that was found.
 */
public final class ContentActivityShipmentDetailsBinding implements ViewBinding {
  /**
   * This is the same object as srlRoot, because both are the view given to bind cast to
   * SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Each FrameLayout field from here on is a section container found under the root by its own id;
   * bind fails before construction if any one of them is absent.
   */
  @NonNull
  public final FrameLayout flAccessories;

  @NonNull
  public final FrameLayout flAddresses;

  @NonNull
  public final FrameLayout flAssignedCarriers;

  @NonNull
  public final FrameLayout flBids;

  @NonNull
  public final FrameLayout flComments;

  @NonNull
  public final FrameLayout flDeposits;

  @NonNull
  public final FrameLayout flDocuments;

  @NonNull
  public final FrameLayout flInfo;

  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final FrameLayout flPaymentStatus;

  @NonNull
  public final FrameLayout flPrice;

  @NonNull
  public final FrameLayout flPrimeLoadActions;

  @NonNull
  public final FrameLayout flReferenceLoad;

  @NonNull
  public final FrameLayout flTitle;

  /**
   * This is looked up by id like the frames, and bind does not check that the frames are its
   * children.
   */
  @NonNull
  public final LinearLayout llFragmentsContainer;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This field is not looked up by id; bind fills it with the root view itself.
   */
  @NonNull
  public final SwipeRefreshLayout srlRoot;

  /**
   * The arguments are stored as given; all checking happens in bind before this constructor is
   * called.
   */
  private ContentActivityShipmentDetailsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout flAccessories, @NonNull FrameLayout flAddresses,
      @NonNull FrameLayout flAssignedCarriers, @NonNull FrameLayout flBids,
      @NonNull FrameLayout flComments, @NonNull FrameLayout flDeposits,
      @NonNull FrameLayout flDocuments, @NonNull FrameLayout flInfo, @NonNull FrameLayout flMap,
      @NonNull FrameLayout flPaymentStatus, @NonNull FrameLayout flPrice,
      @NonNull FrameLayout flPrimeLoadActions, @NonNull FrameLayout flReferenceLoad,
      @NonNull FrameLayout flTitle, @NonNull LinearLayout llFragmentsContainer,
      @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout srlRoot) {
    this.rootView = rootView;
    this.flAccessories = flAccessories;
    this.flAddresses = flAddresses;
    this.flAssignedCarriers = flAssignedCarriers;
    this.flBids = flBids;
    this.flComments = flComments;
    this.flDeposits = flDeposits;
    this.flDocuments = flDocuments;
    this.flInfo = flInfo;
    this.flMap = flMap;
    this.flPaymentStatus = flPaymentStatus;
    this.flPrice = flPrice;
    this.flPrimeLoadActions = flPrimeLoadActions;
    this.flReferenceLoad = flReferenceLoad;
    this.flTitle = flTitle;
    this.llFragmentsContainer = llFragmentsContainer;
    this.scrollView = scrollView;
    this.srlRoot = srlRoot;
  }

  /**
   * Narrows the ViewBinding return type so callers get the SwipeRefreshLayout without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * This behaves the same as inflate(inflater, null, false): there is no parent, so the root gets
   * no layout params from a container.
   */
  @NonNull
  public static ContentActivityShipmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivityShipmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attachToRoot is false so that root
    // is the inflated layout itself; when attaching, LayoutInflater would return the parent
    // instead.
    View root = inflater.inflate(R.layout.content_activity_shipment_details, parent, false);
    // The add is a separate step, reached only when attachToParent is true, and that path needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivityShipmentDetailsBinding bind(@NonNull View rootView) {
    // This holds the id currently being looked up, so after a break it names the first view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below and skips the
    // remaining lookups; reaching the return means every view was found.
    missingId: {
      id = R.id.fl_accessories;
      // findChildViewById searches the descendants of rootView. The result is assigned to a typed
      // local, so a view of another class under this id fails here with ClassCastException rather
      // than returning null.
      FrameLayout flAccessories = ViewBindings.findChildViewById(rootView, id);
      if (flAccessories == null) {
        break missingId;
      }

      id = R.id.fl_addresses;
      FrameLayout flAddresses = ViewBindings.findChildViewById(rootView, id);
      if (flAddresses == null) {
        break missingId;
      }

      id = R.id.fl_assigned_carriers;
      FrameLayout flAssignedCarriers = ViewBindings.findChildViewById(rootView, id);
      if (flAssignedCarriers == null) {
        break missingId;
      }

      id = R.id.fl_bids;
      FrameLayout flBids = ViewBindings.findChildViewById(rootView, id);
      if (flBids == null) {
        break missingId;
      }

      id = R.id.fl_comments;
      FrameLayout flComments = ViewBindings.findChildViewById(rootView, id);
      if (flComments == null) {
        break missingId;
      }

      id = R.id.fl_deposits;
      FrameLayout flDeposits = ViewBindings.findChildViewById(rootView, id);
      if (flDeposits == null) {
        break missingId;
      }

      id = R.id.fl_documents;
      FrameLayout flDocuments = ViewBindings.findChildViewById(rootView, id);
      if (flDocuments == null) {
        break missingId;
      }

      id = R.id.fl_info;
      FrameLayout flInfo = ViewBindings.findChildViewById(rootView, id);
      if (flInfo == null) {
        break missingId;
      }

      id = R.id.fl_map;
      FrameLayout flMap = ViewBindings.findChildViewById(rootView, id);
      if (flMap == null) {
        break missingId;
      }

      id = R.id.fl_payment_status;
      FrameLayout flPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (flPaymentStatus == null) {
        break missingId;
      }

      id = R.id.fl_price;
      FrameLayout flPrice = ViewBindings.findChildViewById(rootView, id);
      if (flPrice == null) {
        break missingId;
      }

      id = R.id.fl_prime_load_actions;
      FrameLayout flPrimeLoadActions = ViewBindings.findChildViewById(rootView, id);
      if (flPrimeLoadActions == null) {
        break missingId;
      }

      id = R.id.fl_reference_load;
      FrameLayout flReferenceLoad = ViewBindings.findChildViewById(rootView, id);
      if (flReferenceLoad == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.ll_fragments_container;
      LinearLayout llFragmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFragmentsContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // SwipeRefreshLayout.
      SwipeRefreshLayout srlRoot = (SwipeRefreshLayout) rootView;

      return new ContentActivityShipmentDetailsBinding((SwipeRefreshLayout) rootView, flAccessories,
          flAddresses, flAssignedCarriers, flBids, flComments, flDeposits, flDocuments, flInfo,
          flMap, flPaymentStatus, flPrice, flPrimeLoadActions, flReferenceLoad, flTitle,
          llFragmentsContainer, scrollView, srlRoot);
    }
    // getResourceName gives the full "package:id/entry" form, so a missing fl_map yields a message
    // ending in ":id/fl_map".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
