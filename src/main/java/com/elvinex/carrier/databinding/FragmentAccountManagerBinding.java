/*
 * Binds the fragment_account_manager layout, a RelativeLayout root that contains two text views
 * and a LinearLayout. Both inflate overloads inflate the layout and delegate to bind. bind looks
 * up the three children by id in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

public final class FragmentAccountManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView faCall;

  @NonNull
  public final TextView faExclamation;

  @NonNull
  public final LinearLayout llCall;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private FragmentAccountManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView faCall, @NonNull TextView faExclamation, @NonNull LinearLayout llCall) {
    this.rootView = rootView;
    this.faCall = faCall;
    this.faExclamation = faExclamation;
    this.llCall = llCall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the RelativeLayout root comes back for bind rather than parent.
    View root = inflater.inflate(R.layout.fragment_account_manager, parent, false);
    // A null parent here makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so if ll_call is missing but both text views exist, id ends at
    // R.id.ll_call.
    missingId: {
      id = R.id.fa_call;
      TextView faCall = ViewBindings.findChildViewById(rootView, id);
      if (faCall == null) {
        break missingId;
      }

      id = R.id.fa_exclamation;
      TextView faExclamation = ViewBindings.findChildViewById(rootView, id);
      if (faExclamation == null) {
        break missingId;
      }

      id = R.id.ll_call;
      LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

      // Casting to RelativeLayout fails with ClassCastException for any other root type.
      return new FragmentAccountManagerBinding((RelativeLayout) rootView, faCall, faExclamation,
          llCall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
