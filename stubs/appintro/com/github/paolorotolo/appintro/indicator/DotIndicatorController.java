/* Stand-in for AppIntro 4.2.x (onboarding UI, not served by any registry): only the members the app calls. */
package com.github.paolorotolo.appintro.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

/** A row of dots, one per slide, with the current slide's dot in the selected colour. */
public class DotIndicatorController extends LinearLayout {

    @ColorInt
    private int selectedColor = 0xFF000000;
    @ColorInt
    private int unselectedColor = 0x66000000;
    private int selected;

    public DotIndicatorController(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Makes one dot per slide. */
    public void initialize(int slideCount) {
        removeAllViews();
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < slideCount; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        selectPosition(Math.min(selected, Math.max(slideCount - 1, 0)));
    }

    public void selectPosition(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? selectedColor : unselectedColor);
            getChildAt(i).setBackground(dot);
        }
    }

    public void setSelectedIndicatorColor(@ColorInt int color) {
        selectedColor = color;
        selectPosition(selected);
    }

    public void setUnselectedIndicatorColor(@ColorInt int color) {
        unselectedColor = color;
        selectPosition(selected);
    }
}
