/*
 * View binding for the notification-settings screen, shaped like the marketplace-filters binding:
 * a toolbar and a fragment_container frame under a LinearLayout root. bind looks both up and fails
 * with a NullPointerException naming the first missing id; inflate inflates the layout and hands
 * its root to bind.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;

/** Binding for R.layout.activity_notification_settings. */
public final class ActivityNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar tbNotificationSettings;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityNotificationSettingsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar tbNotificationSettings, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.tbNotificationSettings = tbNotificationSettings;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; attaching happens right after, only when
    // asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error, with id set to the
    // view that was sought.
    missingId: {
      id = R.id.tb_notification_settings;
      Toolbar tbNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (tbNotificationSettings == null) {
        break missingId;
      }

      // The fragment_container id is also used in another layout; the search covers only this
      // root's descendants, so it finds this screen's frame.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityNotificationSettingsBinding((LinearLayout) rootView, tbNotificationSettings, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
