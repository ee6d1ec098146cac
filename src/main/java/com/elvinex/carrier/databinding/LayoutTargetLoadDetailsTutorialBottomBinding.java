/*
 * Binds the layout_target_load_details_tutorial_bottom tree: a ConstraintLayout root with a Button
 * and two TextViews. It matches LayoutTargetLoadDetailsTutorialTopBinding field for field and uses
 * the same three ids, so code can treat the two alike, but each inflates its own layout resource.
 * bind checks the children in the order btn_close_target, tv_close_spotlight, tv_tutorial_text.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class LayoutTargetLoadDetailsTutorialBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCloseTarget;

  @NonNull
  public final TextView tvCloseSpotlight;

  @NonNull
  public final TextView tvTutorialText;

  private LayoutTargetLoadDetailsTutorialBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCloseTarget, @NonNull TextView tvCloseSpotlight,
      @NonNull TextView tvTutorialText) {
    this.rootView = rootView;
    this.btnCloseTarget = btnCloseTarget;
    this.tvCloseSpotlight = tvCloseSpotlight;
    this.tvTutorialText = tvTutorialText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTargetLoadDetailsTutorialBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTargetLoadDetailsTutorialBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Apart from type names, the layout resource is where this class differs from the top variant;
    // the false flag keeps the root itself as the returned view.
    View root = inflater.inflate(R.layout.layout_target_load_details_tutorial_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTargetLoadDetailsTutorialBottomBinding bind(@NonNull View rootView) {
    int id;
    // The first child not found ends the block with id still holding its id, so the exception
    // below reports exactly one name even if several views are absent.
    missingId: {
      id = R.id.btn_close_target;
      Button btnCloseTarget = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseTarget == null) {
        break missingId;
      }

      id = R.id.tv_close_spotlight;
      TextView tvCloseSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseSpotlight == null) {
        break missingId;
      }

      id = R.id.tv_tutorial_text;
      TextView tvTutorialText = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException when the
      // root is not a ConstraintLayout.
      return new LayoutTargetLoadDetailsTutorialBottomBinding((ConstraintLayout) rootView,
          btnCloseTarget, tvCloseSpotlight, tvTutorialText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
