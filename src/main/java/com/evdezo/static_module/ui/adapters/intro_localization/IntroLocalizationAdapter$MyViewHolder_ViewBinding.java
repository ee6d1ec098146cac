/*
 * Fills a view holder's four view fields from a row view and clears them again. The constructor
 * binds the fields, and unbind undoes that once.
 */
package com.evdezo.static_module.ui.adapters.intro_localization;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdezo.static_module.R;

public class IntroLocalizationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private IntroLocalizationAdapter.MyViewHolder target;

  public IntroLocalizationAdapter$MyViewHolder_ViewBinding(IntroLocalizationAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is not found under source or the view has another
    // class; the quoted field name goes into that error.
    target.flagImageView = Utils.findRequiredViewAsType(source, R.id.iv_country_flag, "field 'flagImageView'", ImageView.class);
    target.countryTextView = Utils.findRequiredViewAsType(source, R.id.tv_item_country, "field 'countryTextView'", TextView.class);
    target.indicatorRadioButton = Utils.findRequiredViewAsType(source, R.id.ib_indicator, "field 'indicatorRadioButton'", RadioButton.class);
    target.rootView = Utils.findRequiredView(source, R.id.view, "field 'rootView'");
  }

  @Override
  public void unbind() {
    IntroLocalizationAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flagImageView = null;
    target.countryTextView = null;
    target.indicatorRadioButton = null;
    target.rootView = null;
  }
}
