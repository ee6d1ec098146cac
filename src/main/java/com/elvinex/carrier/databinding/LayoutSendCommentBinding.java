/*
 * Binds the layout_send_comment tree: a RelativeLayout root with two TextViews, fa_send_comment
 * and tv_write_comment. Both inflate paths end in bind, which resolves the two children in that
 * order and throws instead of returning a partly filled binding.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class LayoutSendCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView faSendComment;

  @NonNull
  public final TextView tvWriteComment;

  private LayoutSendCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView faSendComment, @NonNull TextView tvWriteComment) {
    this.rootView = rootView;
    this.faSendComment = faSendComment;
    this.tvWriteComment = tvWriteComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSendCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container, and the caller
    // must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSendCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_send_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSendCommentBinding bind(@NonNull View rootView) {
    int id;
    // A null from either lookup leaves the block with id set to that lookup's id; if
    // fa_send_comment is missing, tv_write_comment is never searched for.
    missingId: {
      id = R.id.fa_send_comment;
      TextView faSendComment = ViewBindings.findChildViewById(rootView, id);
      if (faSendComment == null) {
        break missingId;
      }

      id = R.id.tv_write_comment;
      TextView tvWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteComment == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout and throws ClassCastException otherwise.
      return new LayoutSendCommentBinding((RelativeLayout) rootView, faSendComment, tvWriteComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
