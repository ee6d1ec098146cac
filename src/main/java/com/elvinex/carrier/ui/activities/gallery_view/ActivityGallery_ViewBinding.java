/*
 * Binds ActivityGallery's RecyclerView from the layout and clears it again on unbind, which may
 * run only once.
 */
package com.elvinex.carrier.ui.activities.gallery_view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;

public class ActivityGallery_ViewBinding implements Unbinder {
  private ActivityGallery target;

  @UiThread
  public ActivityGallery_ViewBinding(ActivityGallery target) {
    // Uses the window's decor view as the search root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityGallery_ViewBinding(ActivityGallery target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityGallery target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
