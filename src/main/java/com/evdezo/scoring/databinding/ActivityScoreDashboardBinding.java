/*
 * Holds the views of activity_score_dashboard in final fields. inflate loads the layout and hands
 * its root to bind. bind finds the toolbar, beta-flag text and content frame by id, then builds
 * the object through the private constructor. bind casts the root to LinearLayout. It stops at the
 * first view it can't find and throws a NullPointerException naming that view's resource.
 */
package com.evdezo.scoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.scoring.R;

/** Binding for R.layout.activity_score_dashboard. */
public final class ActivityScoreDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBetaFlag;

  @NonNull
  public final FrameLayout flContent;

  private ActivityScoreDashboardBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvBetaFlag, @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvBetaFlag = tvBetaFlag;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScoreDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScoreDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, because inflate with attach true would return the
    // parent rather than this layout's root, which bind needs.
    View root = inflater.inflate(R.layout.activity_score_dashboard, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScoreDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id naming the missing
    // view.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_beta_flag;
      TextView tvBetaFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvBetaFlag == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      return new ActivityScoreDashboardBinding((LinearLayout) rootView, toolbar, tvBetaFlag, flContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
