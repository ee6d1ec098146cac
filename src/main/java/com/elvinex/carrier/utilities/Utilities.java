/*
 * Static helpers used across the app: connectivity and GPS checks, toasts and form-field errors,
 * permission requests, pixel and money formatting, date conversion, image encoding, asset reading
 * and role checks on the signed-in user. Apart from a process-wide ending-trip flag and a log tag,
 * the helpers keep no state and each call stands alone. The role checks look only at the first
 * role entry and compare fixed keys case-insensitively.
 */
package com.elvinex.carrier.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.elvinex.carrier.R;
import com.elvinex.carrier.utilities.helper.LogHelper;
import com.evdezo.identity_module.model.User;
import com.evdezo.identity_module.model.UserRolesModel;
import com.evdezo.transactions_api_module.model.CarrierBaseModel;
import com.evdezo.transactions_api_module.model.CarrierModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okio.BufferedSource;
import okio.Okio;

public class Utilities {

    // Set only when an instance is created
    private static String TAG;

    /**
     * An instance carries no state of its own; until one is built, the log calls below pass a null
     * TAG.
     */
    public Utilities() {
        TAG = this.getClass().getSimpleName();
    }

    // ----------------------------------------------------------------------------------------------------
    // Boolean static declarations
    // -----------------------------------------------------------------------------------------------------
    private static boolean isEndingTrip;

    public static boolean isEndingTrip() {
        return isEndingTrip;
    }

    public static void setIsEndingTrip(boolean endingTrip) {
        isEndingTrip = endingTrip;
    }


    // -----------------------------------------------------------------------------------------------------
    // Function to check if GPS is enabled or not
    // -----------------------------------------------------------------------------------------------------
    public static boolean isGPSAvailable(final Context context) {
        // Reports only whether the GPS provider is switched on, not whether a position fix exists;
        // network-based location is not considered.
        LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    // ---------------------------------------------------------------------------------------------------
    // Function to check if Internet is available or not
    // ---------------------------------------------------------------------------------------------------
    public static boolean isInternetAvailable(final Activity activity) {
        // Returns true only for an active mobile or Wi-Fi network. Any other active type returns
        // false after a toast asking the user to check the connection. No active network at all
        // returns false without a toast.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // Only the network type is tested here; its connected state is not consulted.
                switch (activeNetworkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_WIFI:
                        return true;

                    default:
                        showSlowInternetConnectionToast(activity);
                        return false;
                }
            } else
                return false;
        } else {
            LogHelper.info(TAG, "null connectivity");
            return false;
        }
    }


    // ---------------------------------------------------------------------------------------------------
    // Function to check if Internet is available or not
    // ---------------------------------------------------------------------------------------------------
    public static boolean isInternetAvailable(final Context context) {
        // Makes the same decision as the Activity overload but never shows a toast, so it can be
        // called with any Context.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                switch (activeNetworkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_WIFI:
                        return true;
                    default:
                        return false;
                }
            } else
                return false;
        } else {
            LogHelper.info(TAG, "null connectivity");
            return false;
        }
    }


    // ----------------------------------------------------------------------------------------------------
    // Function to return mime-type
    // -----------------------------------------------------------------------------------------------------
    public static String getMimeType(String url) {
        String type = null;
        // The extension is taken from the end of the URL, so photo.jpg gives jpg and then
        // image/jpeg. A URL with no recognisable or known extension yields null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }


    // ----------------------------------------------------------------------------------------------------
    // Function to display slow internet connection
    // -----------------------------------------------------------------------------------------------------
    public static void showSlowInternetConnectionToast(Activity activity) {
        showToast(activity, activity.getResources().getString(R.string.check_internet_connection));
    }


    // ----------------------------------------------------------------------------------------------------
    // Function to show toast messages
    // -----------------------------------------------------------------------------------------------------
    public static void showToast(final Activity activity, final String message) {
        // A null activity is skipped silently. Posting through runOnUiThread lets background
        // threads call this; on the UI thread the toast shows immediately.
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
    }


    // ----------------------------------------------------------------------------------------------------
    // Functions to show error on EditText
    // ----------------------------------------------------------------------------------------------------
    public static void showEditTextError(EditText editText, final String error) {
        editText.setError(error);
    }

    // ----------------------------------------------------------------------------------------------------
    // Functions to show textInputLayout error
    // ----------------------------------------------------------------------------------------------------
    public static void showTextInputLayoutError(TextInputLayout textInputLayout, final String error) {
        textInputLayout.setError(error);
    }

    public static void removeTextInputLayoutError(TextInputLayout textInputLayout) {
        // Passing null removes the error message from the layout.
        textInputLayout.setError(null);
    }


    // ---------------------------------------------------------------------------------------------------
    // Function to format strings
    // ---------------------------------------------------------------------------------------------------
    public static String formatStrings(Activity activity, int id_string, String str) {
        // The resource must hold one placeholder that takes str, such as %s, and formatting uses
        // the default locale.
        return String.format(activity.getString(id_string), str);
    }


    // ---------------------------------------------------------------------------------------------------
    // Function to check if permissions are granted or not
    // ---------------------------------------------------------------------------------------------------
    public static boolean checkOtherwiseRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        boolean allPermissionsGranted = true;

        // The loop stops at the first permission not granted; an empty array counts as all granted
        // and requests nothing.
        for (String permission : permissions)
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }

        if (!allPermissionsGranted) {
            // The whole array is passed, granted ones included. The answer arrives later in the
            // activity's permission-result callback under requestCode, so false here means a
            // request is pending, not that it was denied.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }

        return allPermissionsGranted;
    }


    // ---------------------------------------------------------------------------------------------------
    // Function to convert Dp to pixels
    // ---------------------------------------------------------------------------------------------------
    public static int convertDpToPixel(float dp) {
        // Scales by density dpi over the 160 dpi baseline and rounds: 16 dp on a 480 dpi screen
        // gives 16 × 3 = 48 px. System resources describe the whole display, not any one context's
        // configuration.
        return Math.round(dp * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }


    // ----------------------------------------------------------------------------------------------------
    // Function to format money from string to string with two decimals
    // -----------------------------------------------------------------------------------------------------
    public static String formatMoney(String totalFees) {
        // Always two decimals and no grouping: "12.5" gives "12.50" and "1234" gives "1234.00".
        // Digits and the decimal mark follow the default locale, and text that is not a number
        // makes parseDouble throw.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        Double amount = Double.parseDouble(totalFees);
        return String.valueOf(decimalFormat.format(amount));
    }


    // ----------------------------------------------------------------------------------------------------
    // Function to convert location object  to LatLng
    // -----------------------------------------------------------------------------------------------------
    public static LatLng convertLocationToLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }


    // ---------------------------------------------------------------------------------------------------
    // Function to convert byte array to base 64
    // ---------------------------------------------------------------------------------------------------
    public static String convertToBase64(byte[] byte_array) {
        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so longer input
        // does not come back as a single line.
        return Base64.encodeToString(byte_array, Base64.DEFAULT);
    }


    // ---------------------------------------------------------------------------------------------------
    // Function to convert bitmap to byte array
    // ---------------------------------------------------------------------------------------------------
    public static byte[] convertBitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 100 drops any transparency and gives the largest JPEG output for the
        // bitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }


    // ---------------------------------------------------------------------------------------------------
    // Function to convert date To English
    // ---------------------------------------------------------------------------------------------------
    public static String convertDateToEnglish(String date) {
        // Turns day-month-year with dashes into year-month-day; empty input and unparsable text
        // both give an empty string. Parsing is lenient by default, so out-of-range day or month
        // values roll over instead of failing.
        if (date.isEmpty())
            return "";
        else {
            Locale arabic = new Locale("ar");
            SimpleDateFormat arabic_date = new SimpleDateFormat("dd-MM-yyyy", arabic);
            Date d = null;
            try {
                d = arabic_date.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }

            // Locale.US keeps the output digits and dashes in ASCII whatever the device language.
            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            return output.format(d);
        }
    }


    // ---------------------------------------------------------------------------------------------------
    // Function to return true if the user is IO Carrier and false if Industrial Carrier
    // ---------------------------------------------------------------------------------------------------
    public static boolean isIOCarrier(User user) {

        // Only the first role's entity key is checked, compared case-insensitively against three
        // fixed keys; the role list must not be empty.
        return user.getRolesArrayList().get(0).getEntityKey().equalsIgnoreCase("enteee3d57d82c7a013")
                || user.getRolesArrayList().get(0).getEntityKey().equalsIgnoreCase("ent26f8f09a49a01e40")
                || user.getRolesArrayList().get(0).getEntityKey().equalsIgnoreCase("ent98d17369ea32a18b");

    }


    // ---------------------------------------------------------------------------------------------------
    // Function to to get json from assets folder
    // ---------------------------------------------------------------------------------------------------
    public static String readJsonFromAssets(Context context, String fileName) {
        // try-with-resources closes the asset stream on every path. The whole file is read into
        // memory and decoded as UTF-8, and a missing or unreadable file yields null.
        try (BufferedSource bufferedSource = Okio.buffer(Okio.source(context.getAssets().open(fileName)))) {
            return bufferedSource.readByteString().string(StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    // ---------------------------------------------------------------------------------------------------
    // Function to check if cellular data is turned on
    // ---------------------------------------------------------------------------------------------------
    public static Boolean isMobileDataEnabled(Context context) {
        // Both tests must pass: the SIM state has to equal 5, and any data state except 0 counts.
        return (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == 5) && (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDataState() != 0);
    }


    // -----------------------------------------------------------------------------------------------------------------
    // Function to check whether this is a carrier user or not
    // -----------------------------------------------------------------------------------------------------------------
    public static boolean isCarrierUser(User user) {
        if (user != null) {
            // Only the first role key of the first role decides, compared case-insensitively; for
            // a non-null user both lists must be non-empty.
            return user.getRolesArrayList().get(0).getRoleKeysArrayList().get(0).equalsIgnoreCase("rl29823");
        } else {
            return false;
        }
    }


    // -----------------------------------------------------------------------------------------------------------------
    // Function to check whether this is a partner user or not
    // -----------------------------------------------------------------------------------------------------------------
    public static boolean isPartnerUser(User user) {
        if (user != null) {
            // Same rule as isCarrierUser, with a different fixed role key.
            return user.getRolesArrayList().get(0).getRoleKeysArrayList().get(0).equalsIgnoreCase("rl23879");
        } else {
            return false;
        }
    }


    // ---------------------------------------------------------------------------------------------------
    // Function to search in carrier array list
    // ---------------------------------------------------------------------------------------------------
    public static int searchInCarriersListByKey(String key, ArrayList<CarrierModel> carrierModelArrayList) {
        // A null list gives -1. Each CarrierModel is wrapped in a CarrierBaseModel in the same
        // order, so an index found in the wrapped list is also its index in the original list.
        if (carrierModelArrayList == null) {
            return -1;
        } else {
            ArrayList<CarrierBaseModel> carrierBaseModelArrayList = new ArrayList<>();

            for (CarrierModel carrierModel : carrierModelArrayList) {
                carrierBaseModelArrayList.add(new CarrierBaseModel(carrierModel));
            }
            return searchInCarriersBaseListByKey(key, carrierBaseModelArrayList);
        }
    }


    private static int searchInCarriersBaseListByKey(String key, ArrayList<CarrierBaseModel> carrierModelArrayList) {
        // Linear scan that returns the first case-insensitive key match. With keys a and B,
        // searching b gives 1; duplicate keys resolve to the lowest index, and no match gives -1.
        for (int i = 0; i < carrierModelArrayList.size(); i++) {
            if (carrierModelArrayList.get(i).getKey().equalsIgnoreCase(key)) {
                return i;
            }
        }
        return -1;
    }

}
