/*
 * Wraps the item_more layout. inflate builds the views and hands the root to bind, which finds the
 * three text views by ID and only then calls the private constructor. Each field is therefore
 * non-null once an instance exists, and the root is the LinearLayout returned by getRoot.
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

public final class ItemMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFreshchatMessagesCount;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvSettingsText;

  private ItemMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFreshchatMessagesCount, @NonNull TextView tvIcon,
      @NonNull TextView tvSettingsText) {
    this.rootView = rootView;
    this.tvFreshchatMessagesCount = tvFreshchatMessagesCount;
    this.tvIcon = tvIcon;
    this.tvSettingsText = tvSettingsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at the inflated layout. When
    // attaching, LayoutInflater would instead return the parent, and bind would then receive the
    // wrong view.
    View root = inflater.inflate(R.layout.item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null breaks out of the labelled block while id still
    // holds that view's ID.
    missingId: {
      id = R.id.tv_freshchat_messages_count;
      TextView tvFreshchatMessagesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFreshchatMessagesCount == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_settings_text;
      TextView tvSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, matching the type that
      // getRoot returns.
      return new ItemMoreBinding((LinearLayout) rootView, tvFreshchatMessagesCount, tvIcon,
          tvSettingsText);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. For
    // example, a missing tv_icon yields a message ending in id/tv_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
