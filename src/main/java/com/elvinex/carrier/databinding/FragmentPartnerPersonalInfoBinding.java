/*
 * Holds typed references to the views of the partner personal info layout: a scrolling root with
 * five text inputs, two drop-down inputs, a progress bar and a content container. Either inflate
 * overload builds the view tree from the layout and passes its root to bind, and callers may also
 * call bind on a root they inflated themselves. bind resolves every child by ID and calls the
 * private constructor only after all of them are found, so a constructed instance always has all
 * nine child references set. getRoot returns the scroll view for use as the fragment's content
 * view.
 */
package com.elvinex.carrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvinex.carrier.R;
import com.evdezo.base_module.components.inputViews.DropDownInputView;
import com.evdezo.design.components.inputViews.TextInputView;

public final class FragmentPartnerPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputView etPartnerBirthDate;

  @NonNull
  public final TextInputView etPartnerEntityName;

  @NonNull
  public final TextInputView etPartnerName;

  @NonNull
  public final TextInputView etPartnerNationalId;

  @NonNull
  public final TextInputView etPartnerPhoneNumber;

  @NonNull
  public final ProgressBar pbPartnerPersonalInfo;

  @NonNull
  public final ConstraintLayout personalInfoContent;

  /**
   * Both drop-down inputs are required children, so a layout lacking either one makes bind throw
   * instead of returning a partly filled holder.
   */
  @NonNull
  public final DropDownInputView spPartnerAreas;

  @NonNull
  public final DropDownInputView spPartnerCities;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private FragmentPartnerPersonalInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputView etPartnerBirthDate, @NonNull TextInputView etPartnerEntityName,
      @NonNull TextInputView etPartnerName, @NonNull TextInputView etPartnerNationalId,
      @NonNull TextInputView etPartnerPhoneNumber, @NonNull ProgressBar pbPartnerPersonalInfo,
      @NonNull ConstraintLayout personalInfoContent, @NonNull DropDownInputView spPartnerAreas,
      @NonNull DropDownInputView spPartnerCities) {
    this.rootView = rootView;
    this.etPartnerBirthDate = etPartnerBirthDate;
    this.etPartnerEntityName = etPartnerEntityName;
    this.etPartnerName = etPartnerName;
    this.etPartnerNationalId = etPartnerNationalId;
    this.etPartnerPhoneNumber = etPartnerPhoneNumber;
    this.pbPartnerPersonalInfo = pbPartnerPersonalInfo;
    this.personalInfoContent = personalInfoContent;
    this.spPartnerAreas = spPartnerAreas;
    this.spPartnerCities = spPartnerCities;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is not attached anywhere;
    // the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartnerPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built from it, but attaching is always
    // refused here and done on the next lines, so bind sees the same root view either way.
    View root = inflater.inflate(R.layout.fragment_partner_personal_info, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so a parent
    // is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerPersonalInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // id is declared outside the labeled block so its last assigned value survives a break; for
    // example, if the birth date input is found but the entity name input is not, id is
    // R.id.et_partner_entity_name when control leaves the block.
    missingId: {
      id = R.id.et_partner_birth_date;
      TextInputView etPartnerBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (etPartnerBirthDate == null) {
        break missingId;
      }

      id = R.id.et_partner_entity_name;
      TextInputView etPartnerEntityName = ViewBindings.findChildViewById(rootView, id);
      if (etPartnerEntityName == null) {
        break missingId;
      }

      id = R.id.et_partner_name;
      TextInputView etPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (etPartnerName == null) {
        break missingId;
      }

      id = R.id.et_partner_national_id;
      TextInputView etPartnerNationalId = ViewBindings.findChildViewById(rootView, id);
      if (etPartnerNationalId == null) {
        break missingId;
      }

      id = R.id.et_partner_phone_number;
      TextInputView etPartnerPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPartnerPhoneNumber == null) {
        break missingId;
      }

      id = R.id.pb_partner_personal_info;
      ProgressBar pbPartnerPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (pbPartnerPersonalInfo == null) {
        break missingId;
      }

      id = R.id.personal_info_content;
      ConstraintLayout personalInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoContent == null) {
        break missingId;
      }

      id = R.id.sp_partner_areas;
      DropDownInputView spPartnerAreas = ViewBindings.findChildViewById(rootView, id);
      if (spPartnerAreas == null) {
        break missingId;
      }

      id = R.id.sp_partner_cities;
      DropDownInputView spPartnerCities = ViewBindings.findChildViewById(rootView, id);
      if (spPartnerCities == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a NestedScrollView.
      return new FragmentPartnerPersonalInfoBinding((NestedScrollView) rootView,
          etPartnerBirthDate, etPartnerEntityName, etPartnerName, etPartnerNationalId,
          etPartnerPhoneNumber, pbPartnerPersonalInfo, personalInfoContent, spPartnerAreas,
          spPartnerCities);
    }
    // Turns the numeric ID into its full resource name for the message; when several views are
    // absent, only the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
