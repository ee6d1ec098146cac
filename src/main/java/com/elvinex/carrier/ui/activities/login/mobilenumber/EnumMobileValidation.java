/*
 * The three outcomes of checking a typed mobile number: nothing typed, rejected, or accepted.
 */
package com.elvinex.carrier.ui.activities.login.mobilenumber;

public enum EnumMobileValidation {
    Empty, NotValid, Valid;

    private EnumMobileValidation() {
    }
}
