/*
 * Wraps a fragment_load_action_dialog tree with a LinearLayout root and seven required
 * descendants, among them a RadioGroup and a Material TextInputLayout and TextInputEditText.
 * inflate produces the tree and passes its root to bind. bind resolves each ID in a fixed order
 * and throws on the first missing one, so a returned binding has all seven fields non-null.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binding for R.layout.fragment_load_action_dialog. */
public final class FragmentLoadActionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * layoutNote and etNote are each looked up by their own ID under the root; bind does not check
   * that the edit text is nested in the layout.
   */
  @NonNull
  public final TextInputLayout layoutNote;

  @NonNull
  public final TextInputEditText etNote;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnDismiss;

  private FragmentLoadActionDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull RadioGroup radioGroup, @NonNull TextInputLayout layoutNote, @NonNull TextInputEditText etNote, @NonNull Button btnSubmit, @NonNull Button btnDismiss) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.radioGroup = radioGroup;
    this.layoutNote = layoutNote;
    this.etNote = etNote;
    this.btnSubmit = btnSubmit;
    this.btnDismiss = btnDismiss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to decide where getRoot()
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadActionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, which keeps root as the inflated layout itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_load_action_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadActionDialogBinding bind(@NonNull View rootView) {
    // Assigned before each lookup; after a break it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.layout_note;
      TextInputLayout layoutNote = ViewBindings.findChildViewById(rootView, id);
      if (layoutNote == null) {
        break missingId;
      }

      id = R.id.et_note;
      // Example: a tree with layout_note but no et_note passes four lookups and breaks on this
      // fifth one, so the message names et_note and the two buttons are never searched.
      TextInputEditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_dismiss;
      Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      // Reached only when all seven lookups return non-null; the cast then fails with
      // ClassCastException for any root that is not a LinearLayout.
      return new FragmentLoadActionDialogBinding((LinearLayout) rootView, tvTitle, tvSubtitle, radioGroup, layoutNote, etNote, btnSubmit, btnDismiss);
    }
    // Converts the failing ID to its package:type/entry name using the root view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
