/*
 * Offers the OTP screen's only outgoing navigation, back to the mobile-number screen, as an action
 * that carries no arguments beyond its id.
 */
package com.elvinex.carrier.ui.activities.login.otp;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.elvinex.carrier.R;

public class FragmentOTPDirections {
  private FragmentOTPDirections() {
  }

  @NonNull
  public static NavDirections actionOTPFragmentToMobileNumberFragment() {
    return new ActionOnlyNavDirections(R.id.action_OTPFragment_to_MobileNumberFragment);
  }
}
