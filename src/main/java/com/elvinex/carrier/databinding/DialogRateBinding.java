/*
 * Declares the typed view fields of the dialog_rate data-binding layout and the static entry
 * points that create them, while the concrete subclass fills the fields. Every inflate overload
 * funnels into ViewDataBinding.inflateInternal with R.layout.dialog_rate. bind asks the
 * data-binding library for the binding of an existing view and uses the default component when
 * none is given.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinex.carrier.R;

public abstract class DialogRateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSkip;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar pgLoading;

  @NonNull
  public final RecyclerView rvRateQuestions;

  @NonNull
  public final TextView tvYourRate;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches.
   */
  protected DialogRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSkip, Button btnSubmit, ImageView icon, ProgressBar pgLoading,
      RecyclerView rvRateQuestions, TextView tvYourRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSkip = btnSkip;
    this.btnSubmit = btnSubmit;
    this.icon = icon;
    this.pgLoading = pgLoading;
    this.rvRateQuestions = rvRateQuestions;
    this.tvYourRate = tvYourRate;
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil as the default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the inflated views take their layout params from it.
    return ViewDataBinding.<DialogRateBinding>inflateInternal(inflater, R.layout.dialog_rate, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned binding's root is detached.
    return ViewDataBinding.<DialogRateBinding>inflateInternal(inflater, R.layout.dialog_rate, null, false, component);
  }

  public static DialogRateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRateBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from R.layout.dialog_rate, so the result is cast back to
    // this type.
    return (DialogRateBinding)bind(component, view, R.layout.dialog_rate);
  }
}
