package com.evdezo.base_module.utilities.utilities_helper;

import android.app.Activity;

import com.evdezo.base_module.utilities.ExtensionsKt;
import com.evdezo.base_module.utilities.enums.EnumLocale;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates as the backend writes them ("yyyy-MM-dd'T'HH:mm:ss", or a date alone) and as screens show
 * them, in the user's language. Text for requests keeps Western digits.
 */
public class UtilitiesDates {
    private static final String SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String SERVER_DAY = "yyyy-MM-dd";
    // The date pickers of the profile screens write "year-month-day" without padding.
    private static final String DATE_FIELD = "yyyy-M-d";

    public static String getCurrentTimestamp() {
        return english(SERVER_DATE).format(new Date());
    }

    public static String getCurrentTimestampForAccountStatement() {
        return english("yyyy-MM-dd_HH-mm-ss").format(new Date());
    }

    /**
     * Null for null or text that is no backend date.
     */
    public static Date convertStringToDefaultDate(String date) {
        if (date == null) return null;
        Date parsed = parse(date, SERVER_DATE);
        return parsed != null ? parsed : parse(date, SERVER_DAY);
    }

    /**
     * A date field's text ("2024-3-7") as the backend's date ("2024-03-07T00:00:00").
     */
    public static String convertStringDateOnlyToDefaultDate(String date) {
        Date parsed = date == null ? null : parse(date, DATE_FIELD);
        return parsed == null ? null : english(SERVER_DATE).format(parsed);
    }

    /**
     * The text a date field shows for a date, as its picker writes it; empty for no date.
     */
    public static String getFormattedDateForDateField(Date date) {
        return date == null ? "" : english(DATE_FIELD).format(date);
    }

    public static String formatDateTimeForRequest(Date date) {
        return english(SERVER_DATE).format(date);
    }

    public static String getFormattedDateForComments(Activity activity, Date date, EnumLocale locale) {
        return localized("dd MMM yyyy, hh:mm a", locale).format(date);
    }

    /**
     * A dashboard bar's label ("15 Dec") from its backend date; the text itself when it is none.
     */
    public static String convertDateMonthForDashboard(String date, EnumLocale locale) {
        Date parsed = convertStringToDefaultDate(date);
        return parsed == null ? date : localized("dd MMM", locale).format(parsed);
    }

    /**
     * Whole minutes from the first date to the second.
     */
    public static long getDifferenceBetweenTwoDates(Date from, Date to) {
        return TimeUnit.MILLISECONDS.toMinutes(to.getTime() - from.getTime());
    }

    public static String getDayOfWeekFromDate(Date date, EnumLocale locale) {
        return localized("EEE", locale).format(date);
    }

    public static String formatDateToDateWithMonth(Date date, EnumLocale locale) {
        return localized("dd MMM yyyy", locale).format(date);
    }

    public static String formatWalletDate(String date, EnumLocale locale) {
        Date parsed = convertStringToDefaultDate(date);
        return parsed == null ? date : formatDateToDateWithMonth(parsed, locale);
    }

    /**
     * Rewrites a date from one pattern to another, month and day names in the user's language and
     * digits Western (the result may go to the backend). Null when the text does not fit the first
     * pattern.
     */
    public static String localizedDateFormatConverter(String date, String fromPattern, String toPattern, EnumLocale locale) {
        Date parsed = parse(ExtensionsKt.normalizeDigits(date), fromPattern);
        return parsed == null ? null : ExtensionsKt.normalizeDigits(localized(toPattern, locale).format(parsed));
    }

    /**
     * Milliseconds of the date, or null when the text does not fit the pattern.
     */
    public static Long convertDateStringToLong(String date, String pattern) {
        Date parsed = date == null ? null : parse(date, pattern);
        return parsed == null ? null : parsed.getTime();
    }

    private static Date parse(String date, String pattern) {
        try {
            return english(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static SimpleDateFormat english(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    private static SimpleDateFormat localized(String pattern, EnumLocale locale) {
        return new SimpleDateFormat(pattern, EnumLocale.getSystemLocaleLocale(locale == null ? EnumLocale.getDefaultLanguage() : locale));
    }
}
