/*
 * Connects DialogChangeStatus to its layout. The constructor fills recyclerView and routes clicks
 * on tv_dismiss to onClick, and unbind clears both. A missing required view throws during binding,
 * and a second unbind throws IllegalStateException.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.change_status;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdezo.transactions_api_module.R;

public class DialogChangeStatus_ViewBinding implements Unbinder {
  private DialogChangeStatus target;

  private View view870;

  @UiThread
  public DialogChangeStatus_ViewBinding(DialogChangeStatus target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "method 'onClick'");
    view870 = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogChangeStatus target = this.target;
    // The first unbind sets target to null, which is how a repeated call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view870.setOnClickListener(null);
    view870 = null;
  }
}
