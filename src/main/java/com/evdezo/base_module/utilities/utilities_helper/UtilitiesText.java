package com.evdezo.base_module.utilities.utilities_helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.evdezo.design.fontAwesome.FontManager;

import java.text.DecimalFormat;

/**
 * Text, input-error and validation helpers with no state.
 */
public class UtilitiesText {

    /**
     * Make text view text bold
     *
     * @param context  base context
     * @param textView text view to make it bold
     */
    public static void makeBold(Context context, TextView textView) {
        textView.setTypeface(FontManager.getBoldTypeface(context));
    }


    /**
     * Removes error from text input layout
     *
     * @param textInputLayout text input layout to remove error from it
     */
    public static void removeTextInputLayoutError(TextInputLayout textInputLayout) {
        // Passing null clears the error.
        textInputLayout.setError(null);
    }

    /**
     * Shows error in text input layout
     *
     * @param textInputLayout text input layout to shows error in it
     * @param errorMessage    error message
     */
    public static void showTextInputLayoutError(TextInputLayout textInputLayout, String errorMessage) {
        textInputLayout.setError(errorMessage);
    }

    /**
     * Hide keyboard from activity.
     *
     * @param activity activity to hide keyboard from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Format money value.
     *
     * @param number the input
     * @return formatted string.
     */
    public static String formatMoney(String number) {
        // Same rules as Utilities.formatMoney: two fraction digits, and null or non-numeric input
        // throws.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        double value = Double.parseDouble(number);
        return decimalFormat.format(value);
    }


    /**
     * Validate mail address
     *
     * @param mailAddress the mail address to validate
     * @param matchesRegex matchesRegex
     * @return true if valid, otherwise false.
     */
    public static boolean isValidRegex(String mailAddress, String matchesRegex) {
        // validation mail address using regex
        return mailAddress.matches(matchesRegex);
    }


    /**
     * Validate mobile Number
     *
     * @param mobileNumber the mobileNumber to validate
     * @param matchesRegex matchesRegex
     * @return true if valid, otherwise false.
     */
    public static boolean isValidMobileNumberRegex(String mobileNumber, String matchesRegex) {
        // The number must start with "0", and that digit is stripped before matching. The regex
        // therefore describes the rest, so "01001234567" is checked as "1001234567". Empty input
        // returns false, and matches() must cover the whole remainder.
        if (!mobileNumber.startsWith("0")) {
            return false;
        }
        // validation mobile Number using regex
        return mobileNumber.substring(1).matches(matchesRegex);
    }

}
