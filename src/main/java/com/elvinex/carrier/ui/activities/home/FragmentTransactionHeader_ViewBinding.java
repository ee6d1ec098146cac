/*
 * Binds FragmentTransactionHeader's ID text and load-actions icon from the fragment's view, and
 * nulls them on unbind, which fails if run a second time.
 */
package com.elvinex.carrier.ui.activities.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;

public class FragmentTransactionHeader_ViewBinding implements Unbinder {
  private FragmentTransactionHeader target;

  @UiThread
  public FragmentTransactionHeader_ViewBinding(FragmentTransactionHeader target, View source) {
    this.target = target;

    target.idTextView = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'idTextView'", TextView.class);
    target.loadActionsImageView = Utils.findRequiredViewAsType(source, R.id.iv_load_actions, "field 'loadActionsImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTransactionHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idTextView = null;
    target.loadActionsImageView = null;
  }
}
