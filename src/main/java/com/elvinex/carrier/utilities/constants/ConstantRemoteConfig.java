/*
 * Shared string constants: snake_case keys for a financial-visibility date and OTP login.
 */
package com.elvinex.carrier.utilities.constants;

public interface ConstantRemoteConfig {
    String DateOfFinancialVisibility = "date_of_financial_visibility";
    String LoginOTP = "otp_login";
}
