package com.evdezo.identity_module.constants;

/**
 * Constants Event for all Events tracking on this module .
 */
public interface ConstantEventsIdentityModule {
    /**
     * Log In Events Names for Analytics Tracking.
     */

    String LoginOpenScreen = "Open Login Screen";

    /**
     * Only the string values reach tracking, so renaming a constant is harmless, but editing a
     * value produces a different event name.
     */
    String LoginSuccess = "Login Success";

    String LoginFailed = "Login Failed";

    String LoginDifferentRole = "Login Different Role";

    /**
     * Forget Password Events Names for Analytics Tracking.
     */

    String ForgetPasswordOpenScreen = "Open Forget Password Screen";

    String ForgetPasswordSuccess = "Forget Password Success";

    String ForgetPasswordFailed = "Forget Password Failed";

    /**
     * Update Password Events Names for Analytics Tracking.
     */

    String UpdatePasswordOpenScreen = "Open Change Password";

    String UpdatePasswordSuccess = "Update Password Success";

    String UpdatePasswordFailed = "Update Password Failed";

    /**
     * Logout Events Names for Analytics Tracking.
     **/
    String Logout = "logout";

    /**
     * The Logout value is all lowercase, unlike the others; match the exact text when filtering
     * events.
     */
    String LogoutFailed = "Logout Failed";

    /**
     * Timestamp Settings Events Names.
     */
    String ViewedTimestampError = "Viewed Timestamp Error";

    String ClickedTimestampSettings = "Clicked Timestamp Settings";
}
