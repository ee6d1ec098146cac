/*
 * Gives typed access to the views of the dialog_pod layout: an upload button, a close icon, an
 * image and three text views, all under a ConstraintLayout root. Both inflate overloads end in
 * bind, which looks up each view by id in a fixed order and creates the binding only when all six
 * exist. The first view that is not found stops the lookups and raises a NullPointerException
 * naming its resource.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;
import com.evdezo.base_module.components.text_views.FaIcon;
import com.evdezo.base_module.components.text_views.FaTextView;

public final class DialogPodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUploadPod;

  @NonNull
  public final FaIcon faClose;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FaTextView tvInfo1;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tvPodTitle;

  /**
   * Private, so every instance comes from bind after all six views were found.
   */
  private DialogPodBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUploadPod,
      @NonNull FaIcon faClose, @NonNull ImageView icon, @NonNull FaTextView tvInfo1,
      @NonNull TextView tvInfo2, @NonNull TextView tvPodTitle) {
    this.rootView = rootView;
    this.btnUploadPod = btnUploadPod;
    this.faClose = faClose;
    this.icon = icon;
    this.tvInfo1 = tvInfo1;
    this.tvInfo2 = tvInfo2;
    this.tvPodTitle = tvPodTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than parent, so bind
    // gets the right view, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_pod, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPodBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so after a break it names the first gap: if fa_close is
    // absent, id is R.id.fa_close and the remaining four lookups are skipped.
    missingId: {
      id = R.id.btn_upload_pod;
      Button btnUploadPod = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadPod == null) {
        break missingId;
      }

      id = R.id.fa_close;
      FaIcon faClose = ViewBindings.findChildViewById(rootView, id);
      if (faClose == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_info_1;
      FaTextView tvInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo1 == null) {
        break missingId;
      }

      id = R.id.tv_info_2;
      TextView tvInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo2 == null) {
        break missingId;
      }

      id = R.id.tv_pod_title;
      TextView tvPodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPodTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root view is not a ConstraintLayout.
      return new DialogPodBinding((ConstraintLayout) rootView, btnUploadPod, faClose, icon, tvInfo1,
          tvInfo2, tvPodTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
