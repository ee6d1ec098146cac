/*
 * Runs a logout through the identity module when the device is online and relays the outcome to
 * the ILogout passed in. The result arrives through that callback, not through onSuccess.
 */
package com.elvinex.carrier.presenter;

import android.app.Activity;

import com.elvinex.carrier.utilities.Utilities;
import com.evdezo.apibasemodule.ViewAPIHelper;
import com.evdezo.identity_module.IdentityModuleController;
import com.evdezo.identity_module.controllers.logout.ILogout;

public class PresenterLogout extends PresenterBase implements ViewAPIHelper {

    private ILogout iLogout;

    public PresenterLogout(Activity activity, ILogout iLogout) {
        super(activity);
        this.iLogout = iLogout;
    }

    @Override
    public void onSuccess(String response, int requestCode) {

    }

    public void logout() {
        if (Utilities.isInternetAvailable(activity)) {
            IdentityModuleController.getInstance(activity, "Carrier")
                    .makeLogoutRequest(new ILogout() {
                        @Override
                        public void onLogoutSuccess() {
                            iLogout.onLogoutSuccess();
                        }

                        @Override
                        public void onLogoutFail(int errorCode) {
                            iLogout.onLogoutFail(errorCode);
                        }
                    });
        } else {
            // With no connection no request is made, and the caller receives failure code 1 at
            // once on the calling thread.
            iLogout.onLogoutFail(1);
        }
    }
}
