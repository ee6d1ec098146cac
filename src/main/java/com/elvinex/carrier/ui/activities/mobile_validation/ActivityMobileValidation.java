/*
 * On creation, checks the stored onboarding flag and sends the user to onboarding if it is not
 * set. The toolbar title and success callbacks are left empty.
 */
package com.elvinex.carrier.ui.activities.mobile_validation;

import android.os.Bundle;

import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.activities.base.ActivityBase;

@Deprecated
public class ActivityMobileValidation extends ActivityBase {

    @Override
    protected void create(Bundle savedInstanceState) {
        checkOnBoarding();
    }


    @Override
    protected void setToolbarTitle() {

    }

    @Override
    public void onSuccess(String message, int statusCode) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mobile_validation;
    }


    private void checkOnBoarding() {
        if (!preferenceHelper.isOnBoarded()) navigationHelper.navigateToOnBoarding();
    }
}
