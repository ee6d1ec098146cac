/*
 * Binds the wallet filter screen's root view. bind looks up the toolbar and the content include by
 * id, wraps the include in its own binding and returns all three; if a view cannot be found, it
 * throws naming the first missing one. The inflate overloads only inflate the layout and then call
 * bind, so both paths give the same checks.
 */
package com.evdezo.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.wallet.R;

/** Binding for R.layout.activity_wallet_filter. */
public final class ActivityWalletFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbarMain;

  @NonNull
  public final ContentActivityWalletFilterBinding content;

  private ActivityWalletFilterBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbarMain, @NonNull ContentActivityWalletFilterBinding content) {
    this.rootView = rootView;
    this.toolbarMain = toolbarMain;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's root rather than the parent.
    // Attaching, when asked, happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wallet_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still holds the id that was missing and the
    // message below names it.
    missingId: {
      id = R.id.toolbar_main;
      Toolbar toolbarMain = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMain == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentActivityWalletFilterBinding binding_content = ContentActivityWalletFilterBinding.bind(content);

      return new ActivityWalletFilterBinding((LinearLayout) rootView, toolbarMain, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
