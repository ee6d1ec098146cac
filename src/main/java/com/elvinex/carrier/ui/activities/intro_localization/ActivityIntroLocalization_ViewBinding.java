/*
 * Butter Knife binding for the country picker. It finds the recycler view and the choose button in
 * the given hierarchy, assigns the recycler view to the activity's field, and routes button taps
 * through a debouncing listener to the activity's onClick. unbind reverses this once, clearing the
 * field and the listener.
 */
package com.elvinex.carrier.ui.activities.intro_localization;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;

public class ActivityIntroLocalization_ViewBinding implements Unbinder {
    private ActivityIntroLocalization target;

    /**
     * Choose button, held only so unbind can remove its click listener.
     */
    private View view7f0900ee;

    @UiThread
    public ActivityIntroLocalization_ViewBinding(ActivityIntroLocalization target) {
        // Without an explicit source, views are searched in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityIntroLocalization_ViewBinding(final ActivityIntroLocalization target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_choose, "method 'onClick'");
        view7f0900ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityIntroLocalization target = this.target;
        // A second unbind call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        view7f0900ee.setOnClickListener(null);
        view7f0900ee = null;
    }
}
