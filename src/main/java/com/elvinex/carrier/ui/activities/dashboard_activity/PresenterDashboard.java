package com.elvinex.carrier.ui.activities.dashboard_activity;

import android.app.Activity;

import com.elvinex.carrier.presenter.PresenterBase;
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates;
import com.evdezo.transactions_api_module.TransactionApiModuleController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Asks for the dashboard of a date range (the last seven days at first, then the range the user
 * picks); the answer reaches the activity's DashboardViewModel. Keeps the range's ends
 * ("yyyy-MM-dd") and gives the range's label.
 */
public class PresenterDashboard extends PresenterBase {

    private static final SimpleDateFormat REQUEST_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    private Date from;
    private Date to;

    public PresenterDashboard(Activity activity) {
        super(activity);
        Calendar calendar = Calendar.getInstance();
        to = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, -6);
        from = calendar.getTime();
        requestDashboard();
    }

    /** The label of the first range shown: the last seven days. */
    public String getFirstWeek() {
        return getSelectedDates(getFromString(), getToString());
    }

    /** The picked days, first to last; without any the current range is asked for again. */
    public void setRangeSelected(ArrayList<Date> datesList) {
        if (datesList != null && !datesList.isEmpty()) {
            from = datesList.get(0);
            to = datesList.get(datesList.size() - 1);
        }
        requestDashboard();
    }

    public String getFromString() {
        return REQUEST_FORMAT.format(from);
    }

    public String getToString() {
        return REQUEST_FORMAT.format(to);
    }

    /** "01 Dec 2026 - 07 Dec 2026" for the range's ends, in the user's language. */
    public String getSelectedDates(String from, String to) {
        return format(from) + " - " + format(to);
    }

    private String format(String date) {
        return UtilitiesDates.localizedDateFormatConverter(date, "yyyy-MM-dd", "dd MMM yyyy", preferenceHelper.getLocale());
    }

    private void requestDashboard() {
        TransactionApiModuleController.getInstance(activity, "Carrier").getDashboard(getFromString(), getToString());
    }

    @Override
    public void onSuccess(String response, int requestCode) {
    }
}
