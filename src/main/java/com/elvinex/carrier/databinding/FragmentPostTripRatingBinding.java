/*
 * Binds a ScrollView root that contains two included sub-layouts and exposes each as its own
 * nested binding instead of as a raw view. inflate builds the tree and calls bind, which finds
 * each include by ID and immediately binds it with that include's own bind method. The outer
 * holder is constructed only after both nested bindings exist, and their views are reached through
 * the nested fields rather than directly.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class FragmentPostTripRatingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Nested bindings rather than views, so callers reach controls inside each include through these
   * objects.
   */
  @NonNull
  public final LayoutPostTripRatingBinding layoutPostTripRating;

  @NonNull
  public final LayoutUploadPodBinding layoutUploadPod;

  private FragmentPostTripRatingBinding(@NonNull ScrollView rootView,
      @NonNull LayoutPostTripRatingBinding layoutPostTripRating,
      @NonNull LayoutUploadPodBinding layoutUploadPod) {
    this.rootView = rootView;
    this.layoutPostTripRating = layoutPostTripRating;
    this.layoutUploadPod = layoutUploadPod;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostTripRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostTripRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_trip_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostTripRatingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.layout_post_trip_rating;
      // Looked up as a plain View because the nested bind call, not this lookup, decides the
      // include's type.
      View layoutPostTripRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostTripRating == null) {
        break missingId;
      }
      // Runs before the next lookup, so any exception from binding the rating include propagates
      // before layout_upload_pod is even checked; nothing here catches it.
      LayoutPostTripRatingBinding binding_layoutPostTripRating = LayoutPostTripRatingBinding.bind(layoutPostTripRating);

      id = R.id.layout_upload_pod;
      View layoutUploadPod = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadPod == null) {
        break missingId;
      }
      LayoutUploadPodBinding binding_layoutUploadPod = LayoutUploadPodBinding.bind(layoutUploadPod);

      // Reached only when both includes were found and bound; the cast throws ClassCastException
      // if the root is not a ScrollView.
      return new FragmentPostTripRatingBinding((ScrollView) rootView,
          binding_layoutPostTripRating, binding_layoutUploadPod);
    }
    // Only the two include root IDs can be reported from here; exceptions thrown by the nested
    // bind calls propagate unchanged instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
