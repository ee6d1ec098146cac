/* Stand-in for MPAndroidChart (not served by any registry): only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** Draws each data set as a line through its entries, with circles where the set asks for them. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas canvas, int index, DataSet<?> dataSet) {
        LineDataSet set = (LineDataSet) dataSet;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getLineWidth());
        mPaint.setColor(set.getColor());
        Entry previous = null;
        // The segments are always straight, whatever the set's mode. MPAndroidChart draws stepped
        // or curved lines for the other modes.
        for (Entry e : set.getEntries()) {
            if (previous != null) {
                canvas.drawLine(xPixel(previous.getX()), yPixel(previous.getY()), xPixel(e.getX()), yPixel(e.getY()), mPaint);
            }
            previous = e;
        }
        if (set.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            for (Entry e : set.getEntries()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(xPixel(e.getX()), yPixel(e.getY()), 8f, mPaint);
                mPaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(xPixel(e.getX()), yPixel(e.getY()), 4f, mPaint);
            }
        }
    }
}
