/*
 * Binds the document_holder_view layout, a LinearLayout root holding a hint text view, a frame
 * container, an image view and a text view, to public non-null fields. Inflation never attaches
 * through the inflater itself: the root is created unattached, optionally added to the parent,
 * then passed to bind. bind resolves the four ids in order and throws a NullPointerException
 * naming the first one absent, so callers get either a full binding or an exception.
 */
package com.evdezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.design.R;

/** Binding for R.layout.document_holder_view. */
public final class DocumentHolderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ImageView ivDocument;

  @NonNull
  public final TextView faRemove;

  private DocumentHolderViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHint, @NonNull FrameLayout rootContainer, @NonNull ImageView ivDocument, @NonNull TextView faRemove) {
    this.rootView = rootView;
    this.tvHint = tvHint;
    this.rootContainer = rootContainer;
    this.ivDocument = ivDocument;
    this.faRemove = faRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentHolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and returns a detached view the caller must add
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentHolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout params come from parent
    // while keeping the returned view the layout root.
    View root = inflater.inflate(R.layout.document_holder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentHolderViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block stands in for a series of early exits; whichever id fails last assigned
    // is the one reported.
    missingId: {
      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.root_container;
      FrameLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.iv_document;
      ImageView ivDocument = ViewBindings.findChildViewById(rootView, id);
      if (ivDocument == null) {
        break missingId;
      }

      id = R.id.fa_remove;
      TextView faRemove = ViewBindings.findChildViewById(rootView, id);
      if (faRemove == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new DocumentHolderViewBinding((LinearLayout) rootView, tvHint, rootContainer, ivDocument, faRemove);
    }
    // getResourceName turns the int id into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
