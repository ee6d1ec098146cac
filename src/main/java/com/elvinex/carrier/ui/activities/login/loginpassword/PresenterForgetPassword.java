/*
 * Sends a forgot-password request for a mobile number through the identity module and passes its
 * success, or its failure code, on to the callback given to the constructor. The anonymous
 * listener only forwards, so all handling is done by the caller.
 */
package com.elvinex.carrier.ui.activities.login.loginpassword;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.elvinex.carrier.presenter.PresenterBase;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.identity_module.IdentityModuleController;
import com.evdezo.identity_module.controllers.forget_password.IForgetPassword;

public class PresenterForgetPassword extends PresenterBase {

    //Variables
    private IForgetPassword iForgetPassword;

    public PresenterForgetPassword(Activity activity, @NonNull IForgetPassword iForgetPassword) {
        super(activity);
        this.iForgetPassword = iForgetPassword;
    }

    public void requestForgetPassword(String mobile){
        IdentityModuleController moduleController = IdentityModuleController.getInstance(activity, EnumAppName.Carrier.name());
        // The module singleton for the carrier app is looked up on each call.
        moduleController.makeForgetPasswordRequest(mobile, new IForgetPassword() {
            @Override
            public void forgetPasswordSuccess() {
                iForgetPassword.forgetPasswordSuccess();
            }

            @Override
            public void forgetPasswordFailed(int error) {
                iForgetPassword.forgetPasswordFailed(error);
            }
        });
    }

    @Override
    public void onSuccess(String responseAsString, int requestId) {

    }
}
