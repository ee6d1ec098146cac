/*
 * Lets a user ask for a password reset by mobile number. The resend button checks the typed number
 * against the saved country's mobile regex, shows a progress indicator and passes the number to
 * PresenterForgetPassword. The activity is given to that presenter and implements IForgetPassword.
 * On success it shows a dialog that cannot be dismissed, whose OK button closes the screen. A
 * failure with code 500 shows a toast. The mobileNumber field is written only by isValid, so it
 * holds the last checked text when the request is sent.
 */
package com.elvinex.carrier.ui.activities.forget_password;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.activities.base.ActivityBase;
import com.elvinex.carrier.ui.activities.login.loginpassword.PresenterForgetPassword;
import com.elvinex.carrier.utilities.Utilities;
import com.elvinex.carrier.utilities.helper.LogHelper;
import com.evdezo.apibasemodule.ViewAPIHelper;
import com.evdezo.base_module.model.CountryModel;
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesText;
import com.evdezo.identity_module.controllers.forget_password.IForgetPassword;

import java.util.Objects;

public class ActivityForgetPassword extends ActivityBase implements ViewAPIHelper, IForgetPassword {

    @BindView(R.id.til_mobile)
    TextInputLayout mobileTextInputLayout;

    @BindView(R.id.et_mobile)
    EditText mobileNumberEditText;

    private PresenterForgetPassword presenterForgetPassword;

    private String mobileNumber;
    /**
     * Set by setSelectedCountry to the first stored country whose enum matches the saved one;
     * stays null when none matches.
     */
    private CountryModel selectedCountry;

    @Override
    protected void create(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws here if the layout gave no action bar, instead of failing later
        // when the up arrow is enabled.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setSelectedCountry();

        LogHelper.fabricAndFacebookEvents(this, "Open Forget Password Screen");
        presenterForgetPassword = new PresenterForgetPassword(this, this);
    }

    @Override
    protected void setToolbarTitle() {
        setTitle(R.string.title_activity_forget_password);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password;
    }

    @OnClick(R.id.btn_resend_password)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_resend_password:
                resendPasswordAction();
                break;
        }
    }

    private void setSelectedCountry() {
        for (CountryModel item : preferenceHelper.getCountries()) {
            if (item.getEnumCountry() == preferenceHelper.getCountry()) {
                selectedCountry = item;
                break;
            }
        }
    }

    @Override
    public void forgetPasswordSuccess() {
        hideProgress();
        // runOnUiThread builds the dialog on the main thread, whichever thread delivers this
        // callback.
        runOnUiThread(this::showDialog);
    }

    @Override
    public void forgetPasswordFailed(int code) {
        hideProgress();
        // Only code 500 is reported, as no user having that phone number; any other code just
        // closes the progress indicator with no message.
        if (code == 500) {
            Utilities.showToast(this, getString(R.string.no_user_with_phone_number));
            LogHelper.fabricAndFacebookEvents(this, "Forget Password Failed");
        }
    }

    private void resendPasswordAction() {
        // Invalid input stops here with the error already shown on the field, so no progress
        // indicator or request starts.
        if (!isValid()) return;
        com.evdezo.base_module.utilities.utilities_helper.Utilities.hideKeyboard(this);
        showProgress(getString(R.string.loading_forget_password));
        presenterForgetPassword.requestForgetPassword(mobileNumber);
    }

    private boolean isValid() {
        EditText view = null;
        // The old error is cleared first, so a corrected number does not keep showing the previous
        // message.
        Utilities.removeTextInputLayoutError(mobileTextInputLayout);
        this.mobileNumber = this.mobileNumberEditText.getText().toString();

        if (TextUtils.isEmpty(mobileNumber)) {
            view = mobileNumberEditText;
            Utilities.showTextInputLayoutError(mobileTextInputLayout, getString(R.string.error_mobile));
        } else if (!UtilitiesText.isValidMobileNumberRegex(mobileNumber, CountryModel.searchInCountryModelByKey(preferenceHelper.getCountry().value, preferenceHelper.getCountries()).getMobileRegex())) {
            view = mobileNumberEditText;
            Utilities.showTextInputLayoutError(mobileTextInputLayout, getString(R.string.error_mobile_invalid));
        }

        if (view != null) {
            requestFocus(view);
        }

        // view is non-null only when a check failed, so null means the number passed both checks.
        return view == null;
    }

    protected void showDialog() {
        // The dialog cannot be cancelled, so OK is the only way out, and OK finishes the activity.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.success_resend_password)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .create()
                .show();
        LogHelper.fabricAndFacebookEvents(this, "Forget Password Success");
    }

    private void tempFillData() {
        mobileNumberEditText.setText("01000000000");
    }

    @Override
    public void onSuccess(String message, int code) {

    }

}
