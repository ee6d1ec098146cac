/*
 * Links the activity and the identity module for a password change. updateProfileAction passes
 * both passwords to the IdentityModuleController instance. It relays that controller's success or
 * failure callback unchanged to the IUpdatePassword given at construction, which on this screen is
 * the activity itself.
 */
package com.elvinex.carrier.ui.activities.update_profile_password;

import android.app.Activity;

import com.elvinex.carrier.presenter.PresenterBase;
import com.evdezo.identity_module.IdentityModuleController;
import com.evdezo.identity_module.controllers.update_password.IUpdatePassword;

public class PresenterUpdateProfilePassword extends PresenterBase {

    private IUpdatePassword iUpdatePassword;

    PresenterUpdateProfilePassword(Activity activity, IUpdatePassword iUpdatePassword) {
        super(activity);
        this.iUpdatePassword = iUpdatePassword;
    }

    void updateProfileAction(String oldPassword, String newPassword) {
        // activity is the field inherited from PresenterBase and set by the super call in the
        // constructor.
        IdentityModuleController.getInstance(activity, "Carrier")
                .makeUpdatePasswordRequest(oldPassword, newPassword, new IUpdatePassword() {
                    @Override
                    public void onUpdatePasswordSuccess() {
                        iUpdatePassword.onUpdatePasswordSuccess();
                    }

                    @Override
                    public void onUpdatePasswordFailed(int errorCode) {
                        iUpdatePassword.onUpdatePasswordFailed(errorCode);
                    }
                });
    }

    @Override
    public void onSuccess(String message, int requestCode) {

    }
}
