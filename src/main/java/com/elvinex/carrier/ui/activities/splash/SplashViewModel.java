/*
 * Backs the splash screen with two server calls: the app-version check and token validation. Their
 * results are pushed through three LiveData fields using postValue, so callbacks from any thread
 * reach the activity's observers on the main thread. Token validation also picks the next screen
 * from the result, the first-run flag and the stored user's type.
 */
package com.elvinex.carrier.ui.activities.splash;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.elvinex.carrier.CarrierApplication;
import com.elvinex.carrier.model.VersionValidateModel;
import com.elvinex.carrier.ui.activities.MainActivity;
import com.elvinex.carrier.ui.activities.PartnerMainActivity;
import com.elvinex.carrier.ui.activities.base.CarrierBaseViewModel;
import com.elvinex.carrier.ui.activities.landing.ActivityLanding;
import com.elvinex.carrier.ui.activities.terms_and_conditions.TermsAndConditionActivity;
import com.elvinex.carrier.utilities.Utilities;
import com.elvinex.carrier.utilities.constants.Constant;
import com.evdezo.apibasemodule.ViewAPIHelper;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.identity_module.IdentityModuleController;
import com.evdezo.identity_module.controllers.validate_token.IValidateToken;
import com.evdezo.identity_module.model.User;

import java.util.HashMap;

public class SplashViewModel extends CarrierBaseViewModel implements ViewAPIHelper, IValidateToken {

    private MutableLiveData<VersionValidateModel> versionValidateModelLiveData = new MutableLiveData<>();
    /**
     * Carries the destination chosen from token validation; the activity may still replace it with
     * a deep link.
     */
    private MutableLiveData<Class> nextActivityMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> isValidateTokenSuccess = new MutableLiveData<>();

    MutableLiveData<VersionValidateModel> getVersionValidateModelLiveData() {
        return versionValidateModelLiveData;
    }

    /**
     * postValue keeps only the latest value if several arrive before the main thread runs.
     */
    private void setVersionValidateModelLiveData(VersionValidateModel versionValidateModel) {
        versionValidateModelLiveData.postValue(versionValidateModel);
    }

    public MutableLiveData<Boolean> getIsValidateTokenSuccess() {
        return isValidateTokenSuccess;
    }

    public void setIsValidateTokenSuccess(Boolean isSuccess) {
        isValidateTokenSuccess.postValue(isSuccess);
    }

    MutableLiveData<Class> getNextActivityMutableLiveData() {
        return nextActivityMutableLiveData;
    }

    private void setNextActivityMutableLiveData(Class nextClass) {
        nextActivityMutableLiveData.postValue(nextClass);
    }


    @Override
    public void onSuccess(String data, int reqCode) {
        // The request code set in checkAppVersionRequest; other responses are ignored.
        if (reqCode == Constant.ServiceCode.VERSION_VALIDATE) {
            VersionValidateModel versionValidateModel = parseHelper.parseUpdateVersion(parseHelper.parseJsonObject(data));
            setVersionValidateModelLiveData(versionValidateModel);
        }
    }

    @Override
    public void onFailure(int statusCode, int reqCode) {

    }

    void checkAppVersionRequest() {
        HashMap<String, Object> params = new HashMap<>();
        // The server sees the app version, platform type and a fixed app key.
        params.put("Version", CarrierApplication.Application.VERSION_NAME);
        params.put("Platform", CarrierApplication.Device.OS.TYPE);
        params.put("AppKey", "CrrApp");
        // Tagged so that onSuccess picks up the response.
        apiHelper.postFormData(params, "https://appversioning.example/api/version/validate", Constant.ServiceCode.VERSION_VALIDATE, this);
    }

    void validateToken(Activity activity, User user, String deviceToken) {
        IdentityModuleController identityModuleController = IdentityModuleController.getInstance(activity, EnumAppName.Carrier.name());
        // This view model is the callback for both outcomes of the request.
        identityModuleController.makeValidateTokenRequest(user.getToken(), deviceToken, this);
    }

    @Override
    public void onValidateTokenSuccess(Boolean userToken) {
        // Success is posted before the destination in every branch.
        setIsValidateTokenSuccess(true);
        // A false result on a later launch sends the user to the terms screen. On first run it is
        // passed over: for example, false with the first-run flag set clears the flag and, for a
        // carrier user, goes to MainActivity.
        if (!userToken && !preferenceHelper.isFirstTime()) {
            setNextActivityMutableLiveData(TermsAndConditionActivity.class);
            return;
        }
        if (preferenceHelper.isFirstTime()) preferenceHelper.setFirstTime(false);
        // Carrier users open the main screen; every other user type opens the partner main screen.
        if (Utilities.isCarrierUser(preferenceHelper.getUser())) {
            setNextActivityMutableLiveData(MainActivity.class);
        } else {
            setNextActivityMutableLiveData(PartnerMainActivity.class);
        }
    }

    @Override
    public void onValidateTokenFailed(int error) {
        setIsValidateTokenSuccess(false);
        // Any validation failure, whatever its code, sends the user to the landing screen.
        setNextActivityMutableLiveData(ActivityLanding.class);
    }
}
