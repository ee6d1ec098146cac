/*
 * Entry screen offering registration or a country choice. On create it renders the settings icon
 * with the solid icon font. If preferences show onboarding has not been completed, it sends the
 * user to onboarding. A tap on the register row goes to login, and a tap on the localization row
 * opens the country chooser.
 */
package com.elvinex.carrier.ui.activities.landing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.activities.base.ActivityBase;
import com.evdezo.design.fontAwesome.EnumFontType;
import com.evdezo.design.fontAwesome.UtilitiesText;

public class ActivityLanding extends ActivityBase {

    @BindView(R.id.fa_settings)
    TextView awesomeSettingsTextView;

    @Override
    protected void create(Bundle savedInstanceState) {
        setFontAwesome();
        checkOnBoarding();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_landing;
    }

    @Override
    protected void setToolbarTitle() {

    }

    @OnClick({R.id.ll_register, R.id.ll_localization})
    public void onClick(View view) {
        // One handler serves both bound rows; it tells them apart by view id.
        switch (view.getId()) {
            case R.id.ll_register:
                navigationHelper.navigateToLogin();
                break;
            case R.id.ll_localization:
                navigationHelper.goToChooseCountry(false);
                break;
        }
    }

    @Override
    public void onSuccess(String msg, int type) {

    }

    private void setFontAwesome() {
        UtilitiesText.useFontAwesome(this, awesomeSettingsTextView, EnumFontType.Solid);
    }


    private void checkOnBoarding() {
        // Runs on every create, so onboarding opens again each time until isOnBoarded returns
        // true.
        if (!preferenceHelper.isOnBoarded()) navigationHelper.navigateToOnBoarding();
    }

    /**
     * Starts the given activity with no extras or flags and does not finish this one.
     */
    private void goToNextActivity(Class nextActivity) {
        Intent intent = new Intent(this, nextActivity);
        startActivity(intent);
    }


}
