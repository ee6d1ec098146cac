/*
 * Base for screen presenters. The constructor builds the parse, preference and API helpers from
 * the activity and loads the stored user once, and onFailure supplies a default that subclasses
 * inherit.
 */
package com.elvinex.carrier.presenter;

import android.app.Activity;

import com.elvinex.carrier.R;
import com.elvinex.carrier.utilities.Utilities;
import com.elvinex.carrier.utilities.helper.APIHelper;
import com.elvinex.carrier.utilities.helper.ParseHelper;
import com.elvinex.carrier.utilities.helper.PreferenceHelper;
import com.evdezo.apibasemodule.ViewAPIHelper;
import com.evdezo.identity_module.model.User;

public abstract class PresenterBase implements ViewAPIHelper {
    protected static String TAG;
    protected Activity activity;
    protected ParseHelper parseHelper;
    protected PreferenceHelper preferenceHelper;
    protected User user;
    protected APIHelper apiHelper;

    public PresenterBase(Activity activity) {
        // TAG is static, so it holds the simple class name of the most recently constructed
        // presenter and is shared by every subclass.
        TAG = getClass().getSimpleName();
        this.activity = activity;
        parseHelper = new ParseHelper(this.activity);
        preferenceHelper = new PreferenceHelper(this.activity);
        apiHelper = new APIHelper(this.activity);
        user = preferenceHelper.getUser();
    }

    @Override
    public void onFailure(int reason, int requestCode) {
        // Only reason 500 produces a toast; any other reason is ignored here.
        if (reason == 500) {
            Utilities.showToast(activity, activity.getString(R.string.something_went_wrong));
        }
    }
}
