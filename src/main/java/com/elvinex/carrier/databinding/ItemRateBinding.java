/*
 * Declares the data-binding holder for the item_rate layout: two FaIcon fields and a question text
 * view, filled in by a subclass through the protected constructor. The static inflate and bind
 * overloads delegate to ViewDataBinding.inflateInternal or the inherited ViewDataBinding.bind,
 * which pick the concrete binding for R.layout.item_rate. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvinex.carrier.R;
import com.evdezo.base_module.components.text_views.FaIcon;

public abstract class ItemRateBinding extends ViewDataBinding {
  @NonNull
  public final FaIcon ivDislike;

  @NonNull
  public final FaIcon ivLike;

  @NonNull
  public final TextView tvRateQuestion;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track;
   * ItemRateBindingImpl passes 0.
   */
  protected ItemRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FaIcon ivDislike, FaIcon ivLike, TextView tvRateQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDislike = ivDislike;
    this.ivLike = ivLike;
    this.tvRateQuestion = tvRateQuestion;
  }

  @NonNull
  public static ItemRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes that data binding produces this type for R.layout.item_rate.
    return (ItemRateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_rate, root,
        attachToRoot, component);
  }

  @NonNull
  public static ItemRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return (ItemRateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_rate, null,
        false, component);
  }

  @NonNull
  public static ItemRateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemRateBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to the inherited protected static ViewDataBinding.bind(Object, View, int), which
    // checks the view against the layout and creates the concrete binding. It does not recurse
    // into this class's two-argument bind.
    return (ItemRateBinding) bind(component, view, R.layout.item_rate);
  }
}
