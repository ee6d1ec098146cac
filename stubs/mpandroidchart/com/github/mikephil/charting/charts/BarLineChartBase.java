/* Stand-in for MPAndroidChart (not served by any registry): only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/** A chart with a left and a right value axis. */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * This value is only stored, since this stub has no zooming.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /**
     * Both axes share one y range here, and the left axis's custom minimum wins over the right's.
     * MPAndroidChart gives each axis its own range.
     */
    @Override
    protected float minY() {
        YAxis axis = mAxisLeft.isAxisMinimumCustom() ? mAxisLeft : mAxisRight;
        if (axis.isAxisMinimumCustom()) {
            return axis.getAxisMinimum();
        }
        float min = 0f;
        for (DataSet<?> set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                if (!Float.isNaN(e.getY())) {
                    min = Math.min(min, e.getY());
                }
            }
        }
        return min;
    }

    @Override
    protected float maxY() {
        YAxis axis = mAxisLeft.isAxisMaximumCustom() ? mAxisLeft : mAxisRight;
        if (axis.isAxisMaximumCustom()) {
            return axis.getAxisMaximum();
        }
        float max = 1f;
        for (DataSet<?> set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                if (!Float.isNaN(e.getY())) {
                    max = Math.max(max, e.getY());
                }
            }
        }
        return max;
    }
}
