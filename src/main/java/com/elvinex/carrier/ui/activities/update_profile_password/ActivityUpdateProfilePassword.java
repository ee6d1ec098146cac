/*
 * Collects the current, new and confirmation passwords, checks them on the device, and sends them
 * to the identity service through PresenterUpdateProfilePassword. A tap on the change button runs
 * changePasswordAction. That method clears old errors and runs isValid, which also copies the
 * typed text into currentPassword and newPasswordString. It then shows a progress message and
 * starts the request. The result comes back through the IUpdatePassword callbacks: success hides
 * progress, shows a toast, logs events and closes the screen, while a 401 failure marks the
 * current password as wrong.
 */
package com.elvinex.carrier.ui.activities.update_profile_password;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.activities.base.ActivityBase;
import com.elvinex.carrier.utilities.Utilities;
import com.elvinex.carrier.utilities.helper.LogHelper;
import com.evdezo.apibasemodule.ViewAPIHelper;
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper;
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesText;
import com.evdezo.design.fontAwesome.FontManager;
import com.evdezo.identity_module.controllers.update_password.IUpdatePassword;

import java.util.Objects;

public class ActivityUpdateProfilePassword extends ActivityBase implements ViewAPIHelper, IUpdatePassword {

    @BindView(R.id.et_current_password)
    EditText currentPasswordEditText;

    @BindView(R.id.et_new_password)
    EditText newPasswordEditText;

    @BindView(R.id.et_confirm_password)
    EditText confirmPasswordEditText;

    @BindView(R.id.til_current_password)
    TextInputLayout tilCurrentPassword;

    @BindView(R.id.til_new_password)
    TextInputLayout tilNewPassword;

    @BindView(R.id.til_confirm_password)
    TextInputLayout tilConfirmPassword;

    /**
     * Filled by isValid from the text fields and read by changePasswordAction straight after, so
     * they hold the values from the last attempt, not the live field contents.
     */
    private String currentPassword;
    private String newPasswordString;

    @Override
    public void onSuccess(String message, int requestCode) {

    }

    @Override
    protected void create(Bundle savedInstanceState) {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // requireNonNull makes a missing action bar fail here with a NullPointerException instead
        // of later; the toolbar set just above is what supplies it.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        LogHelper.fabricAndFacebookEvents(this, "Open Change Password");

        tilCurrentPassword.setTypeface(FontManager.getRegularTypeface(this));
        tilNewPassword.setTypeface(FontManager.getRegularTypeface(this));
        tilConfirmPassword.setTypeface(FontManager.getRegularTypeface(this));

        // MixPanel LogHelper
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Open Change Password", MixPanelLogHelper.getDefaultMixPanelEvents(user.getMobileNumber()));
        // Text Fields input type
        currentPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // As for the current password field, the text is masked as a password and keyboard
        // suggestions are turned off, so typed passwords are not offered back as suggestions.
        newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void setToolbarTitle() {
        setTitle(R.string.title_activity_update_profile_password);
    }


    @OnClick(R.id.btn_change_password)
    public void onClick(View view) {
        // The annotation binds only this button, but the id check keeps the method from acting if
        // it is ever wired to other views.
        if (view.getId() == R.id.btn_change_password) {
            changePasswordAction();
        }
    }

    @Override
    public void onUpdatePasswordSuccess() {
        hideProgress();
        Utilities.showToast(this, getString(R.string.success_update_password));

        LogHelper.fabricAndFacebookEvents(this, "Update Password Success");
        // MixPanel LogHelper
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Update Password Success", MixPanelLogHelper.getDefaultMixPanelEvents(user.getMobileNumber()));
        // finish runs only after the toast and logging, returning the user to the previous screen.
        finish();
    }

    @Override
    public void onUpdatePasswordFailed(int errorCode) {
        hideProgress();
        // Only 401 is handled, as a rejected current password; any other code just hides the
        // progress indicator and leaves the form unchanged.
        if (errorCode == 401) {
            // Showing the error and moving focus touch views, so the work is posted to the main
            // thread whatever thread delivers the callback.
            runOnUiThread(() -> {
                requestFocus(currentPasswordEditText);
                Utilities.showTextInputLayoutError(tilCurrentPassword, getString(R.string.error_incorrect_current_password));

                LogHelper.fabricAndFacebookEvents(this, "Update Password Failed");
                // MixPanel LogHelper
                MixPanelLogHelper.mixPanelEvents(mixPanel, "Update Password Failed", MixPanelLogHelper.getDefaultMixPanelEvents(user.getMobileNumber()));
            });
        }
    }

    private void changePasswordAction() {
        // Errors from an earlier attempt are cleared first so only problems found in this pass
        // stay visible.
        removeErrors();

        if (!isValid())
            return;

        showProgress(getString(R.string.loading_update_password));
        // A new presenter is made on each tap, and the values it sends are the ones isValid just
        // stored.
        new PresenterUpdateProfilePassword(this, this).updateProfileAction(
                currentPassword,
                newPasswordString
        );
    }

    /**
     * Runs every check and shows an error on each failing field instead of stopping at the first
     * one; returns true only when no check has set focusView.
     */
    private boolean isValid() {
        EditText focusView = null;

        // Store the entered values.
        this.currentPassword = currentPasswordEditText.getText().toString();
        this.newPasswordString = newPasswordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();

        // CONFIRM NEW PASSWORD
        if (TextUtils.isEmpty(confirmPassword)) {
            focusView = confirmPasswordEditText;
            Utilities.showTextInputLayoutError(tilConfirmPassword, getString(R.string.error_enter_confirm_password));
        }
        // NEW PASSWORD
        if (TextUtils.isEmpty(newPasswordString)) {
            focusView = newPasswordEditText;
            Utilities.showTextInputLayoutError(tilNewPassword, getString(R.string.error_enter_new_password));
        } else if (!UtilitiesText.isValidRegex(newPasswordString, "^.{6,30}$")) {
            focusView = newPasswordEditText;
            Utilities.showTextInputLayoutError(tilNewPassword, getString(R.string.error_password_must_exceed_six_character));
        }

        // CONFIRM PASSWORD vs NEW PASSWORD
        if (TextUtils.isEmpty(newPasswordString) && !TextUtils.isEmpty(confirmPassword)) {
            Utilities.showTextInputLayoutError(tilConfirmPassword, getString(R.string.error_enter_new_password));
        }
        // Mismatch is checked only when both fields are filled, so an empty field never also
        // reports that the passwords don't match.
        if (!TextUtils.isEmpty(newPasswordString) && !TextUtils.isEmpty(confirmPassword)
                && !newPasswordString.equals(confirmPassword)) {
            focusView = confirmPasswordEditText;
            Utilities.showTextInputLayoutError(tilConfirmPassword, getString(R.string.error_passwords_dont_match));
        }

        // CURRENT PASSWORD
        if (TextUtils.isEmpty(currentPassword)) {
            focusView = currentPasswordEditText;
            Utilities.showTextInputLayoutError(tilCurrentPassword, getString(R.string.error_enter_current_password));
        } else if (!UtilitiesText.isValidRegex(currentPassword, "^.{6,30}$")) {
            focusView = currentPasswordEditText;
            Utilities.showTextInputLayoutError(tilCurrentPassword, getString(R.string.error_wrong_password));
        }

        if (focusView != null) {
            // There was an error; focus the last field checked with an error.
            requestFocus(focusView);
            return false;
        }
        return true;
    }

    private void removeErrors() {
        Utilities.removeTextInputLayoutError(tilNewPassword);
        Utilities.removeTextInputLayoutError(tilCurrentPassword);
        Utilities.removeTextInputLayoutError(tilConfirmPassword);
    }

    // Base Integration

    @Override
    protected int getContentView() {
        // Layout that holds the views the @BindView fields and the change button id refer to.
        return R.layout.activity_update_profile_password;
    }
}
