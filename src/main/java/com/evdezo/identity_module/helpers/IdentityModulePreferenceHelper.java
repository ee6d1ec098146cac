package com.evdezo.identity_module.helpers;

import android.content.Context;

import com.evdezo.base_module.model.BaseAuthorization;
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper;
import com.evdezo.identity_module.model.User;
import com.google.gson.Gson;

/**
 * The app's preferences with the signed-in user.
 */
public class IdentityModulePreferenceHelper extends BaseModelPreferenceHelper {
    private static final String USER = "user";

    public IdentityModulePreferenceHelper(Context context, String prefName) {
        super(context, prefName);
    }

    /**
     * Null while nobody is signed in.
     */
    public User getUser() {
        String json = sharedPreferences.getString(USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    /**
     * Keeps the user and its session, which authorises the app's requests from then on; null
     * signs out.
     */
    public void putUser(User user) {
        sharedPreferences.edit().putString(USER, user == null ? null : new Gson().toJson(user)).apply();
        putBaseAuthorization(user == null ? null : new BaseAuthorization(user.getAccountKey(), user.getToken(), user.getSecret()));
    }
}
