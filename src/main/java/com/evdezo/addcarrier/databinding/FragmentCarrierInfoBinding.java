/*
 * Gives typed access to the fifteen views of the carrier info form under a ConstraintLayout root:
 * two Groups, nine TextInputViews, three DropDownInputViews and a country code picker. inflate
 * creates the layout detached, attaches it only when asked and passes the root to bind. bind finds
 * each view by id in a fixed order and throws on the first one missing, naming its id, so a built
 * binding holds every field.
 */
package com.evdezo.addcarrier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdezo.addcarrier.R;
import com.evdezo.base_module.components.inputViews.DropDownInputView;
import com.evdezo.design.components.inputViews.TextInputView;
import com.hbb20.CountryCodePicker;

/** Binding for R.layout.fragment_carrier_info. */
public final class FragmentCarrierInfoBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout must keep that root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references together; it still has
   * to exist for bind to succeed.
   */
  @NonNull
  public final Group groupRegistration;

  @NonNull
  public final Group groupProfile;

  @NonNull
  public final TextInputView tvPhone;

  @NonNull
  public final TextInputView etName;

  @NonNull
  public final TextInputView etPassword;

  @NonNull
  public final DropDownInputView spCities;

  @NonNull
  public final DropDownInputView spAreas;

  @NonNull
  public final TextInputView tvBirthDate;

  @NonNull
  public final TextInputView tvLanguagesSpoken;

  @NonNull
  public final DropDownInputView spNationality;

  @NonNull
  public final TextInputView tvIdNumber;

  @NonNull
  public final TextInputView tvIdIssueDate;

  @NonNull
  public final TextInputView tvCarrierLicenseExpiryDate;

  /**
   * The country picker view from the hbb20 library.
   */
  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final TextInputView tvAlternatePhone;

  /**
   * Arguments must keep the order in which bind passes them; swapping two same-typed
   * TextInputViews would still compile but wire a field to the wrong view.
   */
  private FragmentCarrierInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupRegistration, @NonNull Group groupProfile, @NonNull TextInputView tvPhone, @NonNull TextInputView etName, @NonNull TextInputView etPassword, @NonNull DropDownInputView spCities, @NonNull DropDownInputView spAreas, @NonNull TextInputView tvBirthDate, @NonNull TextInputView tvLanguagesSpoken, @NonNull DropDownInputView spNationality, @NonNull TextInputView tvIdNumber, @NonNull TextInputView tvIdIssueDate, @NonNull TextInputView tvCarrierLicenseExpiryDate, @NonNull CountryCodePicker countryCodePicker, @NonNull TextInputView tvAlternatePhone) {
    this.rootView = rootView;
    this.groupRegistration = groupRegistration;
    this.groupProfile = groupProfile;
    this.tvPhone = tvPhone;
    this.etName = etName;
    this.etPassword = etPassword;
    this.spCities = spCities;
    this.spAreas = spAreas;
    this.tvBirthDate = tvBirthDate;
    this.tvLanguagesSpoken = tvLanguagesSpoken;
    this.spNationality = spNationality;
    this.tvIdNumber = tvIdNumber;
    this.tvIdIssueDate = tvIdIssueDate;
    this.tvCarrierLicenseExpiryDate = tvCarrierLicenseExpiryDate;
    this.countryCodePicker = countryCodePicker;
    this.tvAlternatePhone = tvAlternatePhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarrierInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarrierInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so a given parent can supply layout parameters; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_carrier_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarrierInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves the missing view's id for the message
    // below.
    missingId: {
      id = R.id.group_registration;
      Group groupRegistration = ViewBindings.findChildViewById(rootView, id);
      if (groupRegistration == null) {
        break missingId;
      }

      id = R.id.group_profile;
      Group groupProfile = ViewBindings.findChildViewById(rootView, id);
      if (groupProfile == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextInputView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextInputView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.sp_cities;
      DropDownInputView spCities = ViewBindings.findChildViewById(rootView, id);
      if (spCities == null) {
        break missingId;
      }

      id = R.id.sp_areas;
      DropDownInputView spAreas = ViewBindings.findChildViewById(rootView, id);
      if (spAreas == null) {
        break missingId;
      }

      id = R.id.tv_birth_date;
      TextInputView tvBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDate == null) {
        break missingId;
      }

      id = R.id.tv_languages_spoken;
      TextInputView tvLanguagesSpoken = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguagesSpoken == null) {
        break missingId;
      }

      id = R.id.sp_nationality;
      DropDownInputView spNationality = ViewBindings.findChildViewById(rootView, id);
      if (spNationality == null) {
        break missingId;
      }

      id = R.id.tv_id_number;
      TextInputView tvIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNumber == null) {
        break missingId;
      }

      id = R.id.tv_id_issue_date;
      TextInputView tvIdIssueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvIdIssueDate == null) {
        break missingId;
      }

      id = R.id.tv_carrier_license_expiry_date;
      TextInputView tvCarrierLicenseExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrierLicenseExpiryDate == null) {
        break missingId;
      }

      id = R.id.country_code_picker;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.tv_alternate_phone;
      TextInputView tvAlternatePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAlternatePhone == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found their view.
      return new FragmentCarrierInfoBinding((ConstraintLayout) rootView, groupRegistration, groupProfile, tvPhone, etName, etPassword, spCities, spAreas, tvBirthDate, tvLanguagesSpoken, spNationality, tvIdNumber, tvIdIssueDate, tvCarrierLicenseExpiryDate, countryCodePicker, tvAlternatePhone);
    }
    // The message names the full resource name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
