/*
 * Holds typed references to every view of one item_comments row. The row contains two containers,
 * llMyComment and llOtherComment, each with its own comment text and time text. It also has
 * entity-name and name text and a plain view, viewOtherRounded. inflate adds the row to the parent
 * only when asked and then calls bind. bind checks the nine children in a fixed order and throws
 * with the resource name of the first one missing. All nine fields are set together, so a returned
 * instance never holds a null child.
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

public final class ItemCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMyComment;

  @NonNull
  public final LinearLayout llOtherComment;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvEntityName;

  @NonNull
  public final TextView tvMyComment;

  @NonNull
  public final TextView tvMyTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as a plain View, so it can be any view class that has this ID.
   */
  @NonNull
  public final View viewOtherRounded;

  /**
   * Called only from bind after all nine lookups succeed, and in the same argument order as the
   * fields.
   */
  private ItemCommentsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMyComment,
      @NonNull LinearLayout llOtherComment, @NonNull TextView tvComment,
      @NonNull TextView tvEntityName, @NonNull TextView tvMyComment, @NonNull TextView tvMyTime,
      @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull View viewOtherRounded) {
    this.rootView = rootView;
    this.llMyComment = llMyComment;
    this.llOtherComment = llOtherComment;
    this.tvComment = tvComment;
    this.tvEntityName = tvEntityName;
    this.tvMyComment = tvMyComment;
    this.tvMyTime = tvMyTime;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.viewOtherRounded = viewOtherRounded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the parent's layout params apply without attaching. A
    // true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
missingId: {
      id = R.id.ll_my_comment;
      LinearLayout llMyComment = ViewBindings.findChildViewById(rootView, id);
      if (llMyComment == null) {
        break missingId;
      }

      id = R.id.ll_other_comment;
      LinearLayout llOtherComment = ViewBindings.findChildViewById(rootView, id);
      if (llOtherComment == null) {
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

      id = R.id.tv_my_comment;
      TextView tvMyComment = ViewBindings.findChildViewById(rootView, id);
      if (tvMyComment == null) {
        break missingId;
      }

      id = R.id.tv_my_time;
      TextView tvMyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTime == null) {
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

      id = R.id.view_other_rounded;
      // A plain View lookup accepts any view class, so this step fails only when the ID is
      // missing.
      View viewOtherRounded = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherRounded == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemCommentsBinding((LinearLayout) rootView, llMyComment, llOtherComment, tvComment,
          tvEntityName, tvMyComment, tvMyTime, tvName, tvTime, viewOtherRounded);
    }
    // id holds the ID of whichever lookup broke out. If llMyComment and tvTime are both missing,
    // llMyComment is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
