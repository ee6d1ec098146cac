/*
 * Collects a mobile number and password, validates them locally, and sends them to PresenterLogin.
 * The activity is itself the ILoginModule callback that receives the result. A screen injector
 * obtained in preCreate later lets goToNextActivity choose the carrier or partner navigation path,
 * after which this activity and those below it with the same affinity are finished. Failures and
 * role mismatches hide progress and show the same wrong-credentials toast, and each outcome is
 * logged as an analytics event keyed by the entered mobile number.
 */
package com.elvinex.carrier.ui.activities.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.elvinex.carrier.R;
import com.elvinex.carrier.injection.screen.login.LoginScreenInjector;
import com.elvinex.carrier.injection.screen.login.usecase.NavigateToNextScreenUseCase;
import com.elvinex.carrier.ui.activities.base.ActivityBase;
import com.elvinex.carrier.ui.activities.forget_password.ActivityForgetPassword;
import com.elvinex.carrier.utilities.Utilities;
import com.evdezo.base_module.model.CountryModel;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.base_module.utilities.helper.LogHelper;
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper;
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesText;
import com.evdezo.design.fontAwesome.FontManager;
import com.evdezo.identity_module.controllers.login.ILoginModule;
import com.evdezo.identity_module.model.User;

@Deprecated
public class ActivityLogin extends ActivityBase implements ILoginModule {

    @BindView(R.id.til_mobile)
    TextInputLayout mobileTextInputLayout;

    @BindView(R.id.et_mobile)
    EditText mobileNumberEditText;

    @BindView(R.id.til_password)
    TextInputLayout passwordTextInputLayout;

    @BindView(R.id.et_password)
    EditText passwordEditText;

    @BindView(R.id.tv_forget_password)
    TextView forgetPasswordTextView;

    /**
     * Filled by isValid on each login attempt and reused in the analytics callbacks, which
     * therefore log the number last validated.
     */
    private String mobileNumber, password;
    private PresenterLogin presenterLogin;
    /**
     * goToNextActivity depends on this being set before any login result arrives.
     */
    private LoginScreenInjector activityInjector;

    @Override
    protected void preCreate() {
        activityInjector = injector().provideScreenInjector().provideLoginScreenInjector();
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns null when no action bar is attached, hence the check before
        // enabling the up arrow.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Log Event Login Open Screen
        LogHelper.fabricAndFacebookEvents(this, "Open Login Screen");       // Facebook and Fabric Event


        // underline the forget password link
        forgetPasswordTextView.setPaintFlags(forgetPasswordTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        passwordTextInputLayout.setTypeface(FontManager.getRegularTypeface(this));
        // The activity fills both argument positions; because it implements ILoginModule, it
        // receives the presenter's results.
        presenterLogin = new PresenterLogin(this, this);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void setToolbarTitle() {
        setTitle(R.string.title_activity_login);
    }


    @OnClick({R.id.btn_login, R.id.tv_forget_password})
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ActivityForgetPassword.class));
                break;
            case R.id.btn_login:
                loginButtonAction();
                break;
        }
    }

    @Override
    public void onSuccess(String msg, int type) {

    }

    /**
     * Only logs the event and stores the user; it neither hides progress nor navigates, which
     * happens in goToNextActivity.
     */
    @Override
    public void onLoginSuccess(User user, Boolean isFirst) {
        // Log Event Login Success
        LogHelper.fabricAndFacebookEvents(this, "Login Success");       // Facebook and Fabric Event
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Login Success", MixPanelLogHelper.getDefaultMixPanelEvents(mobileNumber));     // Mix Panel Event
        this.user = user;

    }

    @Override
    public void onDifferentRole(User user) {
        hideProgress();
        // Log Event Login Different Role
        LogHelper.fabricAndFacebookEvents(this, "Login Different Role");        // Facebook and Fabric Event
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Login Different Role", MixPanelLogHelper.getDefaultMixPanelEvents(mobileNumber));      // Mix Panel Event
        Utilities.showToast(this, getString(R.string.wrong_mobile_or_password));
    }

    /**
     * errorCode is not inspected; every failure shows the wrong-credentials toast.
     */
    @Override
    public void onLoginFail(int errorCode) {
        hideProgress();
        // Log Event Login Failed
        LogHelper.fabricAndFacebookEvents(this, "Login Failed");        // Facebook and Fabric Event
        MixPanelLogHelper.mixPanelEvents(mixPanel, "Login Failed", MixPanelLogHelper.getDefaultMixPanelEvents(mobileNumber));       // Mix Panel Event
        Utilities.showToast(this, getString(R.string.wrong_mobile_or_password));
    }

    @Override
    public void goToNextActivity(boolean isOperationalHour) {
        hideProgress();
        // The carrier persona passes the operational-hour flag on; any other persona gets partner
        // args, which do not carry it.
        if (injector().isCarrierPersona())
            activityInjector.provideBehavior().navigateToNextScreen(new NavigateToNextScreenUseCase.Args.CarrierArgs(navigationHelper, isOperationalHour));
        else
            activityInjector.provideBehavior().navigateToNextScreen(new NavigateToNextScreenUseCase.Args.PartnerArgs(navigationHelper));

        // Clears this activity and those beneath it with the same affinity, so Back does not
        // return to login.
        finishAffinity();
    }


    private void loginButtonAction() {
        // Errors from a previous attempt are cleared first, and the request is sent only when both
        // fields pass.
        removeErrorMessages();
        if (isValid()) {
            showProgress(getString(R.string.loading_login));
            presenterLogin.requestLogin(mobileNumber, password, "");
        }
    }

    /**
     * Both fields are always checked so both errors can show at once. Focus goes to the last
     * failing field, which is the mobile input when both fail, because its check runs second.
     * Example: an empty password and an empty mobile show two errors and focus the mobile input.
     */
    private boolean isValid() {
        mobileNumber = mobileNumberEditText.getText().toString().trim();
        View focusView = null;

        // Check password
        password = passwordEditText.getText().toString();
        // The password is not trimmed, unlike the mobile number, so spaces count toward its
        // length. The pattern accepts 6 to 30 characters, so a 5-character password gets the
        // wrong-password error while an empty one gets the required error.
        if (TextUtils.isEmpty(password)) {
            focusView = passwordEditText;
            Utilities.showTextInputLayoutError(passwordTextInputLayout, getString(R.string.error_password));
        } else if (!UtilitiesText.isValidRegex(password, "^.{6,30}$")) {
            focusView = passwordEditText;
            Utilities.showTextInputLayoutError(passwordTextInputLayout, getString(R.string.error_wrong_password));
        }

        // Check mobile
        if (TextUtils.isEmpty(mobileNumber)) {
            focusView = mobileNumberEditText;
            Utilities.showTextInputLayoutError(mobileTextInputLayout, getString(R.string.error_mobile));
        } else if (!UtilitiesText.isValidMobileNumberRegex(mobileNumber, CountryModel.searchInCountryModelByKey(preferenceHelper.getCountry().value, preferenceHelper.getCountries()).getMobileRegex())) {
            // A non-empty number fails here when it does not match the mobile regex of the country
            // saved in preferences, found by that country's value among the stored countries.
            focusView = mobileNumberEditText;
            Utilities.showTextInputLayoutError(mobileTextInputLayout, getString(R.string.error_mobile_invalid));
        }

        // focusView doubles as the failure flag: any error leaves it non-null.
        if (focusView != null) {
            requestFocus(focusView);
            return false;
        } else {
            return true;
        }
    }

    private void removeErrorMessages() {
        Utilities.removeTextInputLayoutError(mobileTextInputLayout);
        Utilities.removeTextInputLayoutError(passwordTextInputLayout);
    }

    /**
     * Prefills the two inputs from a JSON asset and returns without change if the asset cannot be
     * read. Values sit under the carrier app's section, with the mobile key formed from the
     * current country's value followed by "Mobile".
     */
    private void tempFillData() {
        String data = Utilities.readJsonFromAssets(this, "json/users/loginCredentials.json");
        if (data == null) return;

        JsonObject databaseJsonObject = parseHelper.parseJsonObject(data); // main object
        JsonObject jsonObject = databaseJsonObject.get(EnumAppName.getPrefName(EnumAppName.Carrier)).getAsJsonObject();   // carrier object

        // set mobile and password
        mobileNumberEditText.setText(jsonObject.get(preferenceHelper.getCountry().value + "Mobile").getAsString());
        passwordEditText.setText(jsonObject.get("productionPassword").getAsString());

    }
}
