/* Stand-in for MPAndroidChart (not served by any registry): only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/** Draws each entry as a bar of the data's bar width; a highlighted bar takes the set's highlight colour. */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mHighlightFullBar = false;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBar = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBar;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    protected void drawDataSet(Canvas canvas, int index, DataSet<?> dataSet) {
        BarDataSet set = (BarDataSet) dataSet;
        float halfWidth = (xPixel(1f) - xPixel(0f)) * mData.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        int i = 0;
        for (Entry e : set.getEntries()) {
            mPaint.setColor(isHighlighted(index, e) ? set.getHighLightColor() : set.getColor(i++));
            float x = xPixel(e.getX());
            canvas.drawRect(x - halfWidth, yPixel(e.getY()), x + halfWidth, yPixel(minY()), mPaint);
        }
    }
}
