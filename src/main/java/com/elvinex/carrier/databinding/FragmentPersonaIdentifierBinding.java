/*
 * Binds the persona identifier layout: a ConstraintLayout root holding a next button and a list of
 * persona questions. Both inflate overloads end in bind, which finds the two children by ID, casts
 * the root and only then builds the holder.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class FragmentPersonaIdentifierBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final RecyclerView rvPersonaQuestions;

  /**
   * Private so the only way to get an instance is through bind, after both children were found.
   */
  private FragmentPersonaIdentifierBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull RecyclerView rvPersonaQuestions) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rvPersonaQuestions = rvPersonaQuestions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonaIdentifierBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonaIdentifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attachment happens below, and asking to attach with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_persona_identifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonaIdentifierBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // Lookups go btn_next first, then rv_persona_questions; if both are absent, only btn_next is
    // named in the exception.
    missingId: {
      id = R.id.btn_next;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rv_persona_questions;
      RecyclerView rvPersonaQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonaQuestions == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentPersonaIdentifierBinding((ConstraintLayout) rootView, btnNext,
          rvPersonaQuestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
