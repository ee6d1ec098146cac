/*
 * Generated ButterKnife binder for a language row: it finds the radio button in the row view and
 * stores it in the holder; unbind nulls it and throws if called a second time.
 */
package com.elvinex.carrier.ui.activities.change_language;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;

public class ChangeLanguageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChangeLanguageAdapter.MyViewHolder target;

  public ChangeLanguageAdapter$MyViewHolder_ViewBinding(ChangeLanguageAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no view with this id or the view is not a RadioButton.
    target.languageRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_language, "field 'languageRadioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ChangeLanguageAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageRadioButton = null;
  }
}
