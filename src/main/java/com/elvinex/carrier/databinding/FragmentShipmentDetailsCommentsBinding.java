/*
 * Maps the shipment-comments layout onto typed view fields so callers reach each view without
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * searches the children in a fixed order and constructs the binding only when every one is found;
 * otherwise it throws, naming the first missing ID. All fields are final, so a binding stays tied
 * to the one tree it was built from.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class FragmentShipmentDetailsCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faCommentTitle;

  @NonNull
  public final LinearLayout llCommentsRoot;

  @NonNull
  public final LinearLayout llLastComment;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvEntityName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private FragmentShipmentDetailsCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView faCommentTitle, @NonNull LinearLayout llCommentsRoot,
      @NonNull LinearLayout llLastComment, @NonNull TextView tvComment,
      @NonNull TextView tvEntityName, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.faCommentTitle = faCommentTitle;
    this.llCommentsRoot = llCommentsRoot;
    this.llLastComment = llLastComment;
    this.tvComment = tvComment;
    this.tvEntityName = tvEntityName;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShipmentDetailsCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so layout
    // attributes on the root element are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShipmentDetailsCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attaching happens
    // separately below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shipment_details_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShipmentDetailsCommentsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so a break out of this labeled block leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.fa_comment_title;
      TextView faCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (faCommentTitle == null) {
        break missingId;
      }

      // llCommentsRoot is the root view itself, cast rather than searched, so it and getRoot()
      // return the same object. A root of another type throws ClassCastException here.
      LinearLayout llCommentsRoot = (LinearLayout) rootView;

      id = R.id.ll_last_comment;
      LinearLayout llLastComment = ViewBindings.findChildViewById(rootView, id);
      if (llLastComment == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_entity_name;
      TextView tvEntityName = ViewBindings.findChildViewById(rootView, id);
      if (tvEntityName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new FragmentShipmentDetailsCommentsBinding((LinearLayout) rootView, faCommentTitle,
          llCommentsRoot, llLastComment, tvComment, tvEntityName, tvName, tvTime);
    }
    // Example: with tv_comment absent, getResourceName yields "<package>:id/tv_comment", and the
    // exception message ends with that string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
