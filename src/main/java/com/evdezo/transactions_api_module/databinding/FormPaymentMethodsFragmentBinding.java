/*
 * Wraps a form_payment_methods_fragment tree with a FrameLayout root and keeps typed references to
 * eleven of its descendants. inflate turns the layout into views and passes the root to bind. bind
 * looks up the IDs one after another and either returns a fully populated binding or throws,
 * naming the first ID it could not find. The fields point at the views in the tree itself, so
 * changes made through them show on screen directly.
 */
package com.evdezo.transactions_api_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.transactions_api_module.R;

/** Binding for R.layout.form_payment_methods_fragment. */
public final class FormPaymentMethodsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout tooltipContainer;

  @NonNull
  public final TextView textNumberInfo;

  @NonNull
  public final TextView textSwiftInfo;

  @NonNull
  public final RecyclerView recyclerPaymentFields;

  @NonNull
  public final ImageView faCheck;

  @NonNull
  public final TextView titleCheckDefault;

  @NonNull
  public final CheckBox checkDefault;

  /**
   * Declared as a FrameLayout, not a Button; if the view under button_submit is of another type,
   * bind throws ClassCastException when it assigns that view.
   */
  @NonNull
  public final FrameLayout buttonSubmit;

  @NonNull
  public final TextView textSave;

  @NonNull
  public final ProgressBar progressLoading;

  private FormPaymentMethodsFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent, @NonNull LinearLayout tooltipContainer, @NonNull TextView textNumberInfo, @NonNull TextView textSwiftInfo, @NonNull RecyclerView recyclerPaymentFields, @NonNull ImageView faCheck, @NonNull TextView titleCheckDefault, @NonNull CheckBox checkDefault, @NonNull FrameLayout buttonSubmit, @NonNull TextView textSave, @NonNull ProgressBar progressLoading) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.tooltipContainer = tooltipContainer;
    this.textNumberInfo = textNumberInfo;
    this.textSwiftInfo = textSwiftInfo;
    this.recyclerPaymentFields = recyclerPaymentFields;
    this.faCheck = faCheck;
    this.titleCheckDefault = titleCheckDefault;
    this.checkDefault = checkDefault;
    this.buttonSubmit = buttonSubmit;
    this.textSave = textSave;
    this.progressLoading = progressLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPaymentMethodsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters for the root from;
    // use the three-argument form when the view goes into a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPaymentMethodsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_payment_methods_fragment, parent, false);
    // attachToParent is carried out by an explicit addView rather than by the inflater, and it
    // requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormPaymentMethodsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, and each failure leaves this block with id
    // naming the view just searched.
    missingId: {
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tooltip_container;
      LinearLayout tooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipContainer == null) {
        break missingId;
      }

      id = R.id.text_number_info;
      TextView textNumberInfo = ViewBindings.findChildViewById(rootView, id);
      if (textNumberInfo == null) {
        break missingId;
      }

      id = R.id.text_swift_info;
      TextView textSwiftInfo = ViewBindings.findChildViewById(rootView, id);
      if (textSwiftInfo == null) {
        break missingId;
      }

      id = R.id.recycler_payment_fields;
      RecyclerView recyclerPaymentFields = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPaymentFields == null) {
        break missingId;
      }

      id = R.id.fa_check;
      ImageView faCheck = ViewBindings.findChildViewById(rootView, id);
      if (faCheck == null) {
        break missingId;
      }

      id = R.id.title_check_default;
      TextView titleCheckDefault = ViewBindings.findChildViewById(rootView, id);
      if (titleCheckDefault == null) {
        break missingId;
      }

      id = R.id.check_default;
      CheckBox checkDefault = ViewBindings.findChildViewById(rootView, id);
      if (checkDefault == null) {
        break missingId;
      }

      id = R.id.button_submit;
      FrameLayout buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.text_save;
      TextView textSave = ViewBindings.findChildViewById(rootView, id);
      if (textSave == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        // Example: for a tree lacking only progress_loading, ten lookups succeed and this eleventh
        // one breaks out, so the message names progress_loading.
        break missingId;
      }

      // All eleven references are non-null here; the cast throws ClassCastException if the layout
      // root is not a FrameLayout.
      return new FormPaymentMethodsFragmentBinding((FrameLayout) rootView, layoutContent, tooltipContainer, textNumberInfo, textSwiftInfo, recyclerPaymentFields, faCheck, titleCheckDefault, checkDefault, buttonSubmit, textSave, progressLoading);
    }
    // Resolves the failing ID through the root view's Resources into its full package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
