/*
 * Binds the fragment_banner layout, whose FrameLayout root is also exposed as mainFrameLayout and
 * holds the tv_info text view. bind casts the root first, then requires tv_info and throws a
 * NullPointerException naming it when it is absent.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class FragmentBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same view as rootView.
   */
  @NonNull
  public final FrameLayout mainFrameLayout;

  @NonNull
  public final TextView tvInfo;

  private FragmentBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainFrameLayout, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.mainFrameLayout = mainFrameLayout;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent, so bind can cast it.
    View root = inflater.inflate(R.layout.fragment_banner, parent, false);
    // parent must not be null when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannerBinding bind(@NonNull View rootView) {
    // The root view itself is the main frame layout.
    FrameLayout mainFrameLayout = (FrameLayout) rootView;

    // The cast above runs first, so a root that is not a FrameLayout throws ClassCastException
    // before tv_info is searched.
    int id;
    missingId: {
      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new FragmentBannerBinding((FrameLayout) rootView, mainFrameLayout, tvInfo);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
