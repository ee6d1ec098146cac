/*
 * Stand-in for material-calendarview (its served 1.4.3 needs the old support library): the app
 * only places the view in a layout, so the framework's month calendar does the showing.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

public class MaterialCalendarView extends CalendarView {

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
