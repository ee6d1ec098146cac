/*
 * Inflates the fragment_more layout, whose root is a NestedScrollView, or wraps such a root, and
 * holds typed references to a list, a text view and an included banner. The banner is exposed as
 * its own generated binding, built inside bind from the included view. Both inflate overloads
 * defer to bind, which checks the three ids in order and throws on the first one that is missing.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;
import com.evdezo.base_module.components.text_views.FaTextView;
import com.evdezo.base_module.databinding.LayoutTstoreBannerBinding;

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView here, so getRoot and the cast in bind use that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Binding for the included banner layout, created by LayoutTstoreBannerBinding.bind on the view
   * found under layout_tstore_promotional_banner.
   */
  @NonNull
  public final LayoutTstoreBannerBinding layoutTstorePromotionalBanner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FaTextView tvVersionNumber;

  private FragmentMoreBinding(@NonNull NestedScrollView rootView,
      @NonNull LayoutTstoreBannerBinding layoutTstorePromotionalBanner,
      @NonNull RecyclerView recyclerView, @NonNull FaTextView tvVersionNumber) {
    this.rootView = rootView;
    this.layoutTstorePromotionalBanner = layoutTstorePromotionalBanner;
    this.recyclerView = recyclerView;
    this.tvVersionNumber = tvVersionNumber;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The root is added by hand when attachToParent is true, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_tstore_promotional_banner;
      View layoutTstorePromotionalBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutTstorePromotionalBanner == null) {
        break missingId;
      }
      // The nested bind runs before recycler_view is looked up, so an exception from the banner's
      // own checks comes before any later missing id here.
      LayoutTstoreBannerBinding binding_layoutTstorePromotionalBanner = LayoutTstoreBannerBinding.bind(layoutTstorePromotionalBanner);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_version_number;
      FaTextView tvVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNumber == null) {
        break missingId;
      }

      return new FragmentMoreBinding((NestedScrollView) rootView,
          binding_layoutTstorePromotionalBanner, recyclerView, tvVersionNumber);
    }
    // Example: if recycler_view is absent, the banner binds and id becomes R.id.recycler_view. The
    // lookup is null, so the message names ":id/recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
