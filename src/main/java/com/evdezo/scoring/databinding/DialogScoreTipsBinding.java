/*
 * Binds the dialog_score_tips layout. inflate loads it, and bind looks up the recycler view and
 * then the done button under a LinearLayout root, returning a binding with both as final fields.
 * The first view not found aborts bind with a NullPointerException carrying its resource name.
 */
package com.evdezo.scoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.scoring.R;

/** Binding for R.layout.dialog_score_tips. */
public final class DialogScoreTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button btnDone;

  private DialogScoreTipsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull Button btnDone) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScoreTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScoreTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so the returned view is the layout
    // root and not the parent.
    View root = inflater.inflate(R.layout.dialog_score_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScoreTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      // findChildViewById searches below the root, so an id set on the root itself is not found.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      return new DialogScoreTipsBinding((LinearLayout) rootView, recyclerView, btnDone);
    }
    // For example, with btn_done absent, id still holds R.id.btn_done here, so the message names
    // btn_done's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
