/*
 * Exposes the views of the activity_image_selection_approvment layout as public final fields for
 * data binding. These are the container, a crop frame, an image view, a cropping message, the text
 * views faClose, faRetake and faCheck, and a radio group of three buttons. The class is abstract:
 * the static inflate and bind methods go through ViewDataBinding, which supplies the concrete
 * binding for this layout id, and that subclass's constructor fills the fields.
 */
package com.evdezo.base_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdezo.base_module.R;

public abstract class ActivityImageSelectionApprovmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cltContainer;

  @NonNull
  public final TextView faCheck;

  @NonNull
  public final TextView faClose;

  @NonNull
  public final TextView faRetake;

  @NonNull
  public final FrameLayout flUcropImage;

  @NonNull
  public final ImageView ivDisplayImage;

  @NonNull
  public final RelativeLayout layoutSelection;

  @NonNull
  public final AppCompatRadioButton rbOthers;

  @NonNull
  public final AppCompatRadioButton rbPod;

  @NonNull
  public final AppCompatRadioButton rbReceipt;

  @NonNull
  public final RadioGroup rgRadioButtons;

  @NonNull
  public final TextView tvCroppingMessage;

  /**
   * _localFieldCount is passed straight to ViewDataBinding as the number of observable fields to
   * track; the view arguments are stored as given.
   */
  protected ActivityImageSelectionApprovmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cltContainer, TextView faCheck, TextView faClose,
      TextView faRetake, FrameLayout flUcropImage, ImageView ivDisplayImage,
      RelativeLayout layoutSelection, AppCompatRadioButton rbOthers, AppCompatRadioButton rbPod,
      AppCompatRadioButton rbReceipt, RadioGroup rgRadioButtons, TextView tvCroppingMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cltContainer = cltContainer;
    this.faCheck = faCheck;
    this.faClose = faClose;
    this.faRetake = faRetake;
    this.flUcropImage = flUcropImage;
    this.ivDisplayImage = ivDisplayImage;
    this.layoutSelection = layoutSelection;
    this.rbOthers = rbOthers;
    this.rbPod = rbPod;
    this.rbReceipt = rbReceipt;
    this.rgRadioButtons = rgRadioButtons;
    this.tvCroppingMessage = tvCroppingMessage;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless the app has set one.
   */
  @NonNull
  public static ActivityImageSelectionApprovmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot follow LayoutInflater rules: root supplies layout params, and the view
   * is added to it only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ActivityImageSelectionApprovmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImageSelectionApprovmentBinding>inflateInternal(inflater, R.layout.activity_image_selection_approvment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static ActivityImageSelectionApprovmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageSelectionApprovmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityImageSelectionApprovmentBinding>inflateInternal(inflater, R.layout.activity_image_selection_approvment, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static ActivityImageSelectionApprovmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageSelectionApprovmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityImageSelectionApprovmentBinding) bind(component, view, R.layout.activity_image_selection_approvment);
  }
}
