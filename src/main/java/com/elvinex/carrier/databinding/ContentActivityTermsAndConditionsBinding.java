/*
 * Declares the data-binding type for the terms-and-conditions layout, whose only exposed view is a
 * WebView. Each inflate or bind overload without a component argument passes DataBindingUtil's
 * default component to the overload that takes one. Those overloads hand the layout id to
 * ViewDataBinding, which inflates or maps the views and returns the binding for that layout.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvinex.carrier.R;

public abstract class ContentActivityTermsAndConditionsBinding extends ViewDataBinding {
  @NonNull
  public final WebView wvTermsAndCondition;

  /**
   * This is protected, so only subclasses construct the type; _localFieldCount goes to
   * ViewDataBinding as the number of observed fields.
   */
  protected ContentActivityTermsAndConditionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView wvTermsAndCondition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvTermsAndCondition = wvTermsAndCondition;
  }

  @NonNull
  public static ContentActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding registered for it; with
    // attachToRoot true, the view is added to root.
    return ViewDataBinding.<ContentActivityTermsAndConditionsBinding>inflateInternal(inflater, R.layout.content_activity_terms_and_conditions, root, attachToRoot, component);
  }

  @NonNull
  public static ContentActivityTermsAndConditionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentActivityTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the inflated view has no parent and gets no container layout
    // params.
    return ViewDataBinding.<ContentActivityTermsAndConditionsBinding>inflateInternal(inflater, R.layout.content_activity_terms_and_conditions, null, false, component);
  }

  public static ContentActivityTermsAndConditionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentActivityTermsAndConditionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is cast to this layout's type.
    return (ContentActivityTermsAndConditionsBinding)bind(component, view, R.layout.content_activity_terms_and_conditions);
  }
}
