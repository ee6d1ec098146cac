/*
 * View binding for a banner layout with a cart icon and a shop-now button. inflate builds the
 * layout and passes its root to bind. bind finds both required children by id and fails with the
 * resource name of the first one that is missing. The root must be the layout's LinearLayout.
 */
package com.evdezo.base_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.base_module.R;
import com.evdezo.base_module.components.text_views.FaIcon;
import com.google.android.material.button.MaterialButton;

/** Binding for R.layout.layout_tstore_banner. */
public final class LayoutTstoreBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FaIcon faCartTstore;

  @NonNull
  public final MaterialButton btnShopNow;

  private LayoutTstoreBannerBinding(@NonNull LinearLayout rootView, @NonNull FaIcon faCartTstore, @NonNull MaterialButton btnShopNow) {
    this.rootView = rootView;
    this.faCartTstore = faCartTstore;
    this.btnShopNow = btnShopNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTstoreBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTstoreBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root still gets layout params from the parent. It is
    // added by hand below only when asked.
    View root = inflater.inflate(R.layout.layout_tstore_banner, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTstoreBannerBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a lookup that finds nothing breaks out with id still holding the missing
    // view's id.
    missingId: {
      id = R.id.fa_cart_tstore;
      FaIcon faCartTstore = ViewBindings.findChildViewById(rootView, id);
      if (faCartTstore == null) {
        break missingId;
      }

      id = R.id.btn_shop_now;
      MaterialButton btnShopNow = ViewBindings.findChildViewById(rootView, id);
      if (btnShopNow == null) {
        break missingId;
      }

      return new LayoutTstoreBannerBinding((LinearLayout) rootView, faCartTstore, btnShopNow);
    }
    // Reached only when a view is missing. If the icon is found but the button is not, the message
    // ends with ":id/btn_shop_now".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
