/* Stand-in for MPAndroidChart (not served by any registry): only the members this app calls. */
package com.github.mikephil.charting.highlight;

/** The entry at x in the data set at dataSetIndex. */
public class Highlight {

    private final float mX;
    private final int mDataSetIndex;

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        mX = x;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
