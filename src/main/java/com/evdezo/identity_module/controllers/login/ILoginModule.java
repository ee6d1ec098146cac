package com.evdezo.identity_module.controllers.login;

import com.evdezo.identity_module.model.User;

/**
 * The outcome of a login: the user with one of the asked roles and whether it has agreed to the
 * terms, a user with none of them, or the failure's status code.
 */
public interface ILoginModule {
    void onLoginSuccess(User user, Boolean isTermsAgreed);

    void onDifferentRole(User user);

    void onLoginFail(int code);

    void goToNextActivity(boolean hasInProgressTransaction);
}
