/*
 * Butter Knife binding for the landing screen. It finds the settings icon text view and both
 * clickable rows in the source hierarchy and stores the icon into the activity. Each row gets a
 * debouncing listener that forwards to the activity's single onClick, which switches on view id.
 * unbind can run once; it nulls the icon field and removes both listeners.
 */
package com.elvinex.carrier.ui.activities.landing;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvinex.carrier.R;

public class ActivityLanding_ViewBinding implements Unbinder {
    private ActivityLanding target;

    /**
     * Register row, kept only so unbind can clear its listener.
     */
    private View view7f090449;

    /**
     * Localization row, kept for the same reason.
     */
    private View view7f090435;

    @UiThread
    public ActivityLanding_ViewBinding(ActivityLanding target) {
        // Defaults the search root to the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityLanding_ViewBinding(final ActivityLanding target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is another type, so the
        // layout must contain fa_settings as a TextView.
        target.awesomeSettingsTextView = Utils.findRequiredViewAsType(source, R.id.fa_settings, "field 'awesomeSettingsTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_register, "method 'onClick'");
        view7f090449 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_localization, "method 'onClick'");
        view7f090435 = view;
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
        ActivityLanding target = this.target;
        // Guards against a second unbind, since the first clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.awesomeSettingsTextView = null;

        // Detaching listeners stops the rows from keeping references into the activity.
        view7f090449.setOnClickListener(null);
        view7f090449 = null;
        view7f090435.setOnClickListener(null);
        view7f090435 = null;
    }
}
