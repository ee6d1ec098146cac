/*
 * Binds the children of the upload-pod layout to typed fields so callers reach each view without
 * repeated lookups. Both inflate methods and a direct call on an already inflated view end in
 * bind, which finds every child by id and passes them all to the private constructor. The root
 * must be a ConstraintLayout that contains every listed child, or bind throws before any instance
 * exists.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;
import com.evdezo.base_module.components.text_views.FaIcon;
import com.evdezo.base_module.components.text_views.FaTextView;

public final class LayoutUploadPodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierPodTitle;

  @NonNull
  public final Button btnUploadPod;

  @NonNull
  public final View dividerTitle;

  @NonNull
  public final View dividerUploadBtn;

  @NonNull
  public final FaIcon faClosePod;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FaTextView tvInfo1;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tvPodTitle;

  @NonNull
  public final TextView tvUploadPodDisclaimer;

  @NonNull
  public final TextView tvUploadPodTitle;

  private LayoutUploadPodBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierPodTitle, @NonNull Button btnUploadPod,
      @NonNull View dividerTitle, @NonNull View dividerUploadBtn, @NonNull FaIcon faClosePod,
      @NonNull ImageView icon, @NonNull FaTextView tvInfo1, @NonNull TextView tvInfo2,
      @NonNull TextView tvPodTitle, @NonNull TextView tvUploadPodDisclaimer,
      @NonNull TextView tvUploadPodTitle) {
    this.rootView = rootView;
    this.barrierPodTitle = barrierPodTitle;
    this.btnUploadPod = btnUploadPod;
    this.dividerTitle = dividerTitle;
    this.dividerUploadBtn = dividerUploadBtn;
    this.faClosePod = faClosePod;
    this.icon = icon;
    this.tvInfo1 = tvInfo1;
    this.tvInfo2 = tvInfo2;
    this.tvPodTitle = tvPodTitle;
    this.tvUploadPodDisclaimer = tvUploadPodDisclaimer;
    this.tvUploadPodTitle = tvUploadPodTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadPodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadPodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater returns the layout's own root rather than the parent,
    // and bind receives that root; attaching is then done by hand.
    View root = inflater.inflate(R.layout.layout_upload_pod, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadPodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id in id, so a break leaves the block with id still naming the
    // child that was not found. For example, if btn_upload_pod is absent, id holds
    // R.id.btn_upload_pod when the break runs, and the exception below names that resource. Only
    // the first missing child in this order is reported.
    missingId: {
      id = R.id.barrier_pod_title;
      Barrier barrierPodTitle = ViewBindings.findChildViewById(rootView, id);
      if (barrierPodTitle == null) {
        break missingId;
      }

      id = R.id.btn_upload_pod;
      Button btnUploadPod = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadPod == null) {
        break missingId;
      }

      id = R.id.divider_title;
      View dividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle == null) {
        break missingId;
      }

      id = R.id.divider_upload_btn;
      View dividerUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (dividerUploadBtn == null) {
        break missingId;
      }

      id = R.id.fa_close_pod;
      FaIcon faClosePod = ViewBindings.findChildViewById(rootView, id);
      if (faClosePod == null) {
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

      id = R.id.tv_upload_pod_disclaimer;
      TextView tvUploadPodDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPodDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_upload_pod_title;
      TextView tvUploadPodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPodTitle == null) {
        break missingId;
      }

      // The cast expects the root to be a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      return new LayoutUploadPodBinding((ConstraintLayout) rootView, barrierPodTitle, btnUploadPod,
          dividerTitle, dividerUploadBtn, faClosePod, icon, tvInfo1, tvInfo2, tvPodTitle,
          tvUploadPodDisclaimer, tvUploadPodTitle);
    }
    // getResourceName turns the numeric id into its resource name so the message shows a readable
    // identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
