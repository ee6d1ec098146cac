/*
 * Binds a layout built from two included parts, a toolbar and a content area. bind finds each
 * include's root by id and wraps it in that part's own binding, so nested views are reached
 * through toolbarContent and content. inflate only creates the layout and passes it to bind.
 */
package com.evdezo.tcash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.tcash.R;

/** Binding for R.layout.activity_loan_details. */
public final class ActivityLoanDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TcashToolbarLoanDetailsBinding toolbarContent;

  @NonNull
  public final ContentActivityLoanDetailsBinding content;

  /**
   * Private; bind is the only caller, so both nested bindings already exist.
   */
  private ActivityLoanDetailsBinding(@NonNull LinearLayout rootView, @NonNull TcashToolbarLoanDetailsBinding toolbarContent, @NonNull ContentActivityLoanDetailsBinding content) {
    this.rootView = rootView;
    this.toolbarContent = toolbarContent;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent only supplies layout params; it is added by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_loan_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoanDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_content;
      View toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }
      // The toolbar part is bound before content is looked up, so its nested bind runs even when
      // content then turns out to be missing.
      TcashToolbarLoanDetailsBinding binding_toolbarContent = TcashToolbarLoanDetailsBinding.bind(toolbarContent);

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentActivityLoanDetailsBinding binding_content = ContentActivityLoanDetailsBinding.bind(content);

      return new ActivityLoanDetailsBinding((LinearLayout) rootView, binding_toolbarContent, binding_content);
    }
    // id is toolbar_content or content here, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
