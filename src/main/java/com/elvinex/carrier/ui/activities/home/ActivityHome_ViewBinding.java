/*
 * Binds ActivityHome's views on top of the bindings of its navigator base class. The documents
 * view and the current-location button both pass taps, with the tapped view, to the activity's
 * onViewClicked through debouncing listeners. The top view and the bottom frame are bound as
 * fields only. unbind clears this class's fields and listeners, then calls the base unbind, and
 * fails if it is called twice.
 */
package com.elvinex.carrier.ui.activities.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.activities.base.ActivityBaseNavigator_ViewBinding;

public class ActivityHome_ViewBinding extends ActivityBaseNavigator_ViewBinding {
  private ActivityHome target;

  private View view7f09027b;

  private View view7f0900f4;

  @UiThread
  public ActivityHome_ViewBinding(ActivityHome target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHome_ViewBinding(final ActivityHome target, View source) {
    // The base class binds its own views first, from the same source view.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_document, "field 'documentsView' and method 'onViewClicked'");
    target.documentsView = view;
    // Kept so unbind can remove the listener; view7f0900f4 plays the same role for the location
    // button.
    view7f09027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.awesomeDocumentTextView = Utils.findRequiredViewAsType(source, R.id.fa_document, "field 'awesomeDocumentTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_current_location, "field 'currentLocationButton' and method 'onViewClicked'");
    // castView checks that the view already found is a FrameLayout, because the field needs that
    // type while the listener accepts any view.
    target.currentLocationButton = Utils.castView(view, R.id.btn_current_location, "field 'currentLocationButton'", FrameLayout.class);
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topView = Utils.findRequiredView(source, R.id.fl_top_view, "field 'topView'");
    target.bottomViewLayout = Utils.findRequiredViewAsType(source, R.id.fl_bottom_view, "field 'bottomViewLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.documentsView = null;
    target.awesomeDocumentTextView = null;
    target.currentLocationButton = null;
    target.topView = null;
    target.bottomViewLayout = null;

    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;

    // Base bindings are released last, after this class's own, which mirrors the order of the
    // constructor.
    super.unbind();
  }
}
