/*
 * Holds the item_persona_question card: a MaterialCardView root with a title text view and a
 * description text view. inflate builds the tree and passes it to bind, which finds both text
 * views and only then constructs the holder through the private constructor.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elvinex.carrier.R;

public final class ItemPersonaQuestionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvPersonaDescription;

  @NonNull
  public final TextView tvPersonaTitle;

  private ItemPersonaQuestionBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvPersonaDescription, @NonNull TextView tvPersonaTitle) {
    this.rootView = rootView;
    this.tvPersonaDescription = tvPersonaDescription;
    this.tvPersonaTitle = tvPersonaTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonaQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonaQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps root as the card even when attaching. The
    // parent, if given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_persona_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonaQuestionBinding bind(@NonNull View rootView) {
    int id;
    // The description is looked up before the title. If both are absent, the error names
    // tv_persona_description, because the first break ends the search.
    missingId: {
      id = R.id.tv_persona_description;
      TextView tvPersonaDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonaDescription == null) {
        break missingId;
      }

      id = R.id.tv_persona_title;
      TextView tvPersonaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonaTitle == null) {
        break missingId;
      }

      // The cast requires the root element to be a MaterialCardView, matching the type that
      // getRoot returns.
      return new ItemPersonaQuestionBinding((MaterialCardView) rootView, tvPersonaDescription,
          tvPersonaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
