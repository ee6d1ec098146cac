/*
 * Screen for changing the app language: it sets its layout and title, and on create obtains a
 * behavior object from the injector chain and hands control to it; the server success callback is
 * left empty.
 */
package com.elvinex.carrier.ui.activities.change_language;

import android.os.Bundle;

import com.elvinex.carrier.R;
import com.elvinex.carrier.injection.screen.home.more.change_language.behavior.ChangeLanguageScreenBehavior;
import com.elvinex.carrier.ui.activities.base.ActivityBase;

/**
 * Activity allow user to change language on the fly
 *
 */
public class ActivityChangeLanguage extends ActivityBase {
    private ChangeLanguageScreenBehavior behavior;

    @Override
    protected int getContentView() {
        return R.layout.activity_change_language;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        // The screen injector is given this activity, and the behavior it returns must be created
        // before create is called on it.
        behavior = injector().provideScreenInjector().provideChangeLanguageScreenInjector(this).provideBehavior();
        behavior.create();
    }

    @Override
    protected void setToolbarTitle() {
        setTitle(R.string.title_activity_change_language);
    }

    @Override
    public void onSuccess(String response, int methodCode) {

    }
}
