package com.evdezo.base_module.utilities.utilities_helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.maps.model.Marker;
import com.evdezo.base_module.R;
import com.evdezo.base_module.utilities.enums.EnumLocale;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Static helpers with no state. Most methods that take an Activity return early when it is null,
 * but hideKeyboard does not.
 */
public class Utilities {

    /**
     * Show toast with the short default length of {@link Toast}
     *
     * @param activity activity that toast will be displayed over.
     * @param msg      message to show in toast
     */
    public static void showToast(Activity activity, String msg) {
        // 0 equals Toast.LENGTH_SHORT.
        showToast(activity, msg, 0);
    }

    /**
     * Show toast with text length of {@link Toast}
     *
     * @param activity   activity that toast will be displayed over.
     * @param msg        message to show in toast
     * @param toastValue length constant for toast
     */
    public static void showToast(final Activity activity, final String msg, int toastValue) {
        if (activity == null) {
            return;
        }
        // Posting through runOnUiThread lets callers on background threads show a toast, because
        // Toast needs the UI thread.
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, toastValue).show());
    }


    /**
     * Format money value.
     *
     * @param number the input
     * @return formatted string.
     */
    public static String formatMoney(String number) {
        // The pattern always prints exactly two fraction digits, so "12.5" becomes "12.50" and
        // "3.456" becomes "3.46". The digits and decimal separator follow the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // A null argument throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        double value = Double.parseDouble(number);
        return String.valueOf(decimalFormat.format(value));
    }

    /**
     * Format strings ex ("I $formatter a man") => ("I am a man")
     *
     * @param context the context
     * @param resId   resource id (@R.)
     * @param format  formatter
     * @return formatted string.
     */
    public static String formatStrings(Activity context, int resId, String format) {
        // The resource string must contain exactly one placeholder such as %s. Having no
        // placeholder drops the argument, and a second one throws MissingFormatArgumentException.
        return String.format(context.getString(resId), format);
    }

    /**
     * Format strings ex ("I $formatter a man") => ("I am a man")
     *
     * @param context the context
     * @param resId   resource id (@R.)
     * @param format  formatter
     * @return formatted string.
     */
    public static String formatStrings(Context context, int resId, String format) {
        return String.format(context.getString(resId), format);
    }

    /**
     * Convert numbers to arabic numbers ex ("أنا امرأة 123") => ("أنا امرأة ١٢٣")
     * your language must be arabic.
     *
     * @param oldValue the value to convert.
     * @return converted value.
     */
    public static String convertNumbersToArabic(String oldValue, EnumLocale locale) {

        if (oldValue == null) {
            return "";
        }
        String newValue = oldValue;
        // A null locale throws NullPointerException here. English falls through to Urdu's break,
        // so both return the text unchanged, and every other locale is converted.
        switch (locale) {

            case English:

            case Urdu:
                break;
            default:
                // Single digits have no regex meaning, so replaceAll acts as a plain replace. The
                // order is free because the replacements are never matched again, so "123" becomes
                // "١٢٣".
                newValue = oldValue.replaceAll("1", "١");
                newValue = newValue.replaceAll("2", "٢");
                newValue = newValue.replaceAll("3", "٣");
                newValue = newValue.replaceAll("4", "٤");
                newValue = newValue.replaceAll("5", "٥");
                newValue = newValue.replaceAll("6", "٦");
                newValue = newValue.replaceAll("7", "٧");
                newValue = newValue.replaceAll("8", "٨");
                newValue = newValue.replaceAll("9", "٩");
                newValue = newValue.replaceAll("0", "٠");
                break;
        }

        return newValue;
    }


    /**
     * Convert numbers to English numbers ex ("أنا امرأة ١٢٣") => ("أنا امرأة 123")
     *
     * @param oldValue the value to convert.
     * @return converted value.
     */
    public static String convertNumbersToEnglish(String oldValue) {

        if (oldValue == null) {
            return "";
        }

        String newValue;

        // Only these ten digits are mapped back, and every other character passes through
        // unchanged.
        newValue = oldValue.replaceAll("١", "1");
        newValue = newValue.replaceAll("٢", "2");
        newValue = newValue.replaceAll("٣", "3");
        newValue = newValue.replaceAll("٤", "4");
        newValue = newValue.replaceAll("٥", "5");
        newValue = newValue.replaceAll("٦", "6");
        newValue = newValue.replaceAll("٧", "7");
        newValue = newValue.replaceAll("٨", "8");
        newValue = newValue.replaceAll("٩", "9");
        newValue = newValue.replaceAll("٠", "0");


        return newValue;
    }


    /**
     * Converts DPs into pixels
     *
     * @param dps some DPs
     * @return converted pixels
     */
    public static int convertDpToPixel(float dps) {
        //Screen density in dots per inch on the current device
        int densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        // 160 dpi is the baseline density, so 10dp at 480 dpi gives 30px. This uses the system
        // display metrics, not those of any particular Context.
        float pixel = dps * (densityDpi / 160f);
        return Math.round(pixel);
    }

    public static String convertToBase64(byte[] value) {
        if (value == null) {
            return "";
        }
        // DEFAULT inserts line breaks every 76 characters and a trailing newline. A null input
        // gives "".
        return Base64.encodeToString(value, Base64.DEFAULT);
    }

    public static byte[] convertBitmapToByteArray(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap gives an empty array, never null.
            return new byte[0];
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparency is lost. 100 is the highest quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return outputStream.toByteArray();
    }

    public static Bitmap resizeMapIcons(Activity activity, int resourceID) {
        if (activity == null) {
            return null;
        }

        // The resource must be a BitmapDrawable, otherwise this cast throws ClassCastException.
        Bitmap imageBitmap = ((BitmapDrawable) activity.getResources().getDrawable(resourceID)).getBitmap();
        // Both sides use the same dimension, so the icon is always square whatever the source
        // aspect. Passing false disables filtering.
        return Bitmap.createScaledBitmap(imageBitmap, (int) activity.getResources().getDimension(com.evdezo.base_module.R.dimen._40sdp), (int) activity.getResources().getDimension(com.evdezo.base_module.R.dimen._40sdp), false);
    }

    public static void rotateMarker(final Marker marker, final float toRotation, final float startRotation) {
        // The Handler binds to the calling thread's Looper, so this must be called from a looper
        // thread.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        // 1555 ms at roughly one post every 16 ms gives about 97 frames.
        final float duration = 1555;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation(elapsed / duration);
                // This is a linear blend from startRotation at t=0 to toRotation at t=1. For
                // example, from 0 to 90 at t=0.5 gives 45.
                float rot = t * toRotation + (1 - t) * startRotation;
                marker.setRotation(-rot > 180 ? rot + 360 : rot);
                // Frames keep posting until elapsed time reaches the duration.
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }


    /**
     * Hide keyboard from activity.
     *
     * @param activity activity to hide keyboard from.
     */
    public static void hideKeyboard(Activity activity) {
        // activity must be non-null, because there is no null check here.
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
     * check if this carrier is assigned to this load or not
     *
     * @param carrierName carrierName
     * @param carriersList carriersList
     * @return carrierAssignedToLoad
     */
    public static boolean isCarrierAssignedToLoad(String carrierName, List<String> carriersList) {
        // A null list gives false. A null carrierName throws NullPointerException once the list
        // has any entries. Matching ignores case and stops at the first hit.
        if (carriersList == null) return false;
        boolean carrierAssignedToLoad = false;
        for (int i = 0; i < carriersList.size(); i++) {
            if (carrierName.equalsIgnoreCase(carriersList.get(i))) {
                carrierAssignedToLoad = true;
                break;
            }
        }
        return carrierAssignedToLoad;
    }

}
