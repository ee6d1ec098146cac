/*
 * Generated ButterKnife binder that looks up the bottom navigation view in the given root, or in
 * the activity's decor view, and stores it in the activity's field; unbind clears that field and
 * may run only once.
 */
package com.elvinex.carrier.ui.activities.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elvinex.carrier.R;

public class ActivityBaseNavigator_ViewBinding implements Unbinder {
  private ActivityBaseNavigator target;

  public ActivityBaseNavigator_ViewBinding(ActivityBaseNavigator target) {
    // Uses the window's decor view as the search root, so the view must already be in the layout
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityBaseNavigator_ViewBinding(ActivityBaseNavigator target, View source) {
    this.target = target;

    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    ActivityBaseNavigator target = this.target;
    // A second unbind throws, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
  }
}
