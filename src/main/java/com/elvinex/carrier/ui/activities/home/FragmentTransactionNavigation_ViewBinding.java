/*
 * Connects a FragmentTransactionNavigation to the views of its layout. The constructor looks up
 * each required view by id, stores it in the fragment's fields, and attaches click listeners to
 * the navigate and call containers that forward to the fragment's onViewClicked. unbind reverses
 * this by clearing those fields and listeners. It may run only once per binding, and a second call
 * throws.
 */
package com.elvinex.carrier.ui.activities.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;

import in.shadowfax.proswipebutton.ProSwipeButton;

public class FragmentTransactionNavigation_ViewBinding implements Unbinder {
  /**
   * This is the fragment being populated. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private FragmentTransactionNavigation target;

  /**
   * Held here because no target field receives this view or the call view, so unbind needs them to
   * remove their listeners.
   */
  private View navigateView;

  private View callView;

  /**
   * source is the root the ids are searched under. Each lookup throws if its id is missing, and
   * each typed lookup also throws if the view has another class. The quoted description names the
   * field or method in that error.
   */
  public FragmentTransactionNavigation_ViewBinding(final FragmentTransactionNavigation target,
      View source) {
    this.target = target;

    View view;
    target.pendingAddressesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pending_addresses, "field 'pendingAddressesRecyclerView'", RecyclerView.class);
    target.navigationAddressesView = Utils.findRequiredView(source, R.id.ll_navigation_addresses, "field 'navigationAddressesView'");
    target.awesomeAddressType = Utils.findRequiredViewAsType(source, R.id.fa_address_type, "field 'awesomeAddressType'", TextView.class);
    target.addressTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_address_type, "field 'addressTypeTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTextView'", TextView.class);
    target.areaCityTextView = Utils.findRequiredViewAsType(source, R.id.tv_area_city, "field 'areaCityTextView'", TextView.class);
    target.awesomeNavigateTextView = Utils.findRequiredViewAsType(source, R.id.fa_navigate, "field 'awesomeNavigateTextView'", TextView.class);
    target.contactInfoView = Utils.findRequiredView(source, R.id.rl_contact_info, "field 'contactInfoView'");
    target.awesomeUserTextView = Utils.findRequiredViewAsType(source, R.id.fa_user, "field 'awesomeUserTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTextView'", TextView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTextView'", TextView.class);
    target.awesomeCallTextView = Utils.findRequiredViewAsType(source, R.id.fa_call, "field 'awesomeCallTextView'", TextView.class);
    // Unlike the plain Button lookups below, the view at btn_change_status has to be a
    // ProSwipeButton, or the typed lookup fails.
    target.changeStatusButton = Utils.findRequiredViewAsType(source, R.id.btn_change_status, "field 'changeStatusButton'", ProSwipeButton.class);
    target.cancelLoadButton = Utils.findRequiredViewAsType(source, R.id.btn_cancel_load, "field 'cancelLoadButton'", Button.class);
    target.confirmLoadButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm_load, "field 'confirmLoadButton'", Button.class);
    // The same onViewClicked receives clicks from both fl_navigate and fl_call. The clicked view
    // is passed through so the two can be told apart.
    view = Utils.findRequiredView(source, R.id.fl_navigate, "method 'onViewClicked'");
    navigateView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_call, "method 'onViewClicked'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentTransactionNavigation target = this.target;
    // The target reference is cleared right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pendingAddressesRecyclerView = null;
    target.navigationAddressesView = null;
    target.awesomeAddressType = null;
    target.addressTypeTextView = null;
    target.timeTextView = null;
    target.addressTextView = null;
    target.areaCityTextView = null;
    target.awesomeNavigateTextView = null;
    target.contactInfoView = null;
    target.awesomeUserTextView = null;
    target.nameTextView = null;
    target.phoneTextView = null;
    target.awesomeCallTextView = null;
    target.changeStatusButton = null;
    target.cancelLoadButton = null;
    target.confirmLoadButton = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, which they capture
    // as the final target.
    navigateView.setOnClickListener(null);
    navigateView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
