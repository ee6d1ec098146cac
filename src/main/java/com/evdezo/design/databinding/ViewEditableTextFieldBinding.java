/*
 * Binds the view_editable_text_field layout, whose root is a ConstraintLayout, to eight typed
 * fields: two text views, a Group, a TextInputLayout with its TextInputEditText, two buttons and a
 * progress bar. The two inflate overloads create the layout unattached, attach it to the parent
 * only when asked, and pass the root to bind. bind looks the eight ids up one by one in
 * declaration order; the first missing id ends the lookup and is reported in a
 * NullPointerException, so any binding that is returned has every field set.
 */
package com.evdezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.design.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binding for R.layout.view_editable_text_field. */
public final class ViewEditableTextFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContainerId;

  @NonNull
  public final TextView iconEdit;

  @NonNull
  public final Group groupViewMode;

  @NonNull
  public final TextInputLayout tlContainerId;

  @NonNull
  public final TextInputEditText tiContainerId;

  @NonNull
  public final Button btnDiscard;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ProgressBar progressBarSave;

  private ViewEditableTextFieldBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContainerId, @NonNull TextView iconEdit, @NonNull Group groupViewMode, @NonNull TextInputLayout tlContainerId, @NonNull TextInputEditText tiContainerId, @NonNull Button btnDiscard, @NonNull Button btnSave, @NonNull ProgressBar progressBarSave) {
    this.rootView = rootView;
    this.tvContainerId = tvContainerId;
    this.iconEdit = iconEdit;
    this.groupViewMode = groupViewMode;
    this.tlContainerId = tlContainerId;
    this.tiContainerId = tiContainerId;
    this.btnDiscard = btnDiscard;
    this.btnSave = btnSave;
    this.progressBarSave = progressBarSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditableTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment; the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditableTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the ConstraintLayout root; the
    // parent, if any, only supplies layout params until it is attached below.
    View root = inflater.inflate(R.layout.view_editable_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditableTextFieldBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out of this labelled block with id set to the missing view's
    // id.
    missingId: {
      id = R.id.tv_container_id;
      TextView tvContainerId = ViewBindings.findChildViewById(rootView, id);
      if (tvContainerId == null) {
        break missingId;
      }

      id = R.id.icon_edit;
      TextView iconEdit = ViewBindings.findChildViewById(rootView, id);
      if (iconEdit == null) {
        break missingId;
      }

      // A ConstraintLayout Group is a helper view that changes the visibility of the views it
      // references; it is found by id like any child.
      id = R.id.group_view_mode;
      Group groupViewMode = ViewBindings.findChildViewById(rootView, id);
      if (groupViewMode == null) {
        break missingId;
      }

      id = R.id.tl_container_id;
      TextInputLayout tlContainerId = ViewBindings.findChildViewById(rootView, id);
      if (tlContainerId == null) {
        break missingId;
      }

      id = R.id.ti_container_id;
      // findChildViewById searches below the root, so the edit text nested inside the
      // TextInputLayout is found directly from rootView.
      TextInputEditText tiContainerId = ViewBindings.findChildViewById(rootView, id);
      if (tiContainerId == null) {
        break missingId;
      }

      id = R.id.btn_discard;
      Button btnDiscard = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscard == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.progress_bar_save;
      // A ProgressBar found under this id but of another widget type throws ClassCastException
      // here, not the missing-id exception.
      ProgressBar progressBarSave = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSave == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast, matching the type getRoot returns.
      return new ViewEditableTextFieldBinding((ConstraintLayout) rootView, tvContainerId, iconEdit, groupViewMode, tlContainerId, tiContainerId, btnDiscard, btnSave, progressBarSave);
    }
    // getResourceName turns the int id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
