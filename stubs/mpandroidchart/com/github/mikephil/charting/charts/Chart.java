/* Stand-in for MPAndroidChart (not served by any registry): only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** A chart view: keeps its data and draws each data set scaled into the view. */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis mXAxis = new XAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private boolean mDrawGridBackground = true;
    private Highlight mHighlight;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * The flag is ignored. MPAndroidChart turns touch gestures such as tap-to-highlight on or off
     * with it, but this stub never handles touch.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Highlights the entry at the highlight's x in its data set; null clears the highlight. */
    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    /**
     * This returns a single Highlight or null, while MPAndroidChart's getHighlighted returns an
     * array of highlights.
     */
    public Highlight getHighlighted() {
        return mHighlight;
    }

    /**
     * There is no animation here, only a redraw. MPAndroidChart animates the y values in over the
     * given time.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    protected float minX() {
        float min = Float.MAX_VALUE;
        for (DataSet<?> set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getX());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    protected float maxX() {
        float max = -Float.MAX_VALUE;
        for (DataSet<?> set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                max = Math.max(max, e.getX());
            }
        }
        return max == -Float.MAX_VALUE ? 1f : max;
    }

    protected abstract float minY();

    protected abstract float maxY();

    protected float xPixel(float x) {
        float span = Math.max(maxX() - minX(), 1f);
        return getPaddingLeft() + (x - minX() + 0.5f) / (span + 1f) * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    protected float yPixel(float y) {
        float span = Math.max(maxY() - minY(), 1f);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + height - (y - minY()) / span * height;
    }

    protected boolean isHighlighted(int dataSetIndex, Entry entry) {
        return mHighlight != null && mHighlight.getDataSetIndex() == dataSetIndex && mHighlight.getX() == entry.getX();
    }

    protected abstract void drawDataSet(Canvas canvas, int index, DataSet<?> set);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the data sets are drawn. Axes, labels, legend and description are not, though
        // MPAndroidChart draws them.
        if (mDrawGridBackground) {
            canvas.drawColor(0xFFF0F0F0);
        }
        if (mData == null) {
            return;
        }
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, i, mData.getDataSets().get(i));
        }
    }
}
