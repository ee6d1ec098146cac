/*
 * Wraps a content_view_transaction_action tree whose FrameLayout root must contain one Button;
 * inflate creates the tree and delegates to bind, which either returns a binding holding both
 * views or throws if the button is absent.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.content_view_transaction_action. */
public final class ContentViewTransactionActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAssignVendor;

  private ContentViewTransactionActionBinding(@NonNull FrameLayout rootView, @NonNull Button btnAssignVendor) {
    this.rootView = rootView;
    this.btnAssignVendor = btnAssignVendor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentViewTransactionActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentViewTransactionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_view_transaction_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because addView runs before bind, a layout lacking btn_assign_vendor stays attached to the
    // parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static ContentViewTransactionActionBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup there is one way out of this block: the break leaves id equal to
    // R.id.btn_assign_vendor, so the failure message always names that ID.
    missingId: {
      id = R.id.btn_assign_vendor;
      Button btnAssignVendor = ViewBindings.findChildViewById(rootView, id);
      if (btnAssignVendor == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; any other root type throws ClassCastException here,
      // even after the button was found.
      return new ContentViewTransactionActionBinding((FrameLayout) rootView, btnAssignVendor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
