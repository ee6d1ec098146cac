/*
 * Inflates the fragment_nearby_loads layout, whose root is a FrameLayout, or wraps such a root,
 * and holds typed references to a card, a RecyclerView and a text view. Both inflate overloads
 * pass the root to bind. bind resolves the three ids in order and throws on the first one that is
 * missing.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class FragmentNearbyLoadsBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the view it is given to FrameLayout for it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvEmptyView;

  @NonNull
  public final RecyclerView rvLoads;

  @NonNull
  public final TextView tvEmptyMsg;

  private FragmentNearbyLoadsBinding(@NonNull FrameLayout rootView, @NonNull CardView cvEmptyView,
      @NonNull RecyclerView rvLoads, @NonNull TextView tvEmptyMsg) {
    this.rootView = rootView;
    this.cvEmptyView = cvEmptyView;
    this.rvLoads = rvLoads;
    this.tvEmptyMsg = tvEmptyMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearbyLoadsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; placing the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearbyLoadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The root is added by hand only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_nearby_loads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearbyLoadsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters: the first null lookup ends the block, and later ids are not checked.
      id = R.id.cv_empty_view;
      CardView cvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (cvEmptyView == null) {
        break missingId;
      }

      id = R.id.rv_loads;
      RecyclerView rvLoads = ViewBindings.findChildViewById(rootView, id);
      if (rvLoads == null) {
        break missingId;
      }

      id = R.id.tv_empty_msg;
      TextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMsg == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three lookups succeed, so a root of another type
      // gives ClassCastException, not the missing-view message.
      return new FragmentNearbyLoadsBinding((FrameLayout) rootView, cvEmptyView, rvLoads, tvEmptyMsg);
    }
    // Example: with rv_loads absent, cv_empty_view is found and id becomes R.id.rv_loads. The
    // lookup is null, so the message ends in ":id/rv_loads".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
