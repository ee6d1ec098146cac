package com.elvinex.partner.ui.activities.base;

import android.view.View;

/**
 * A screen that inflates its own view binding: the base activity or fragment shows the binding's
 * root instead of inflating its content layout.
 */
public interface BindingView {
    View getContentBindingView();
}
