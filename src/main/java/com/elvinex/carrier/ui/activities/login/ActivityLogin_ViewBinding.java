/*
 * Butter Knife binding for the login screen. It resolves the two input layouts and two edit texts
 * into the activity's fields. The forget-password text view is bound both as a field and as a
 * click source, while the login button is bound as a click source only. Both clickable views
 * forward taps through debouncing listeners to the activity's onClick, which switches on view id.
 * unbind may run once and nulls every bound field and stored listener.
 */
package com.elvinex.carrier.ui.activities.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.elvinex.carrier.R;

public class ActivityLogin_ViewBinding implements Unbinder {
    private ActivityLogin target;

    /**
     * Login button, held only so unbind can remove its listener.
     */
    private View view7f0900fc;

    /**
     * Forget-password view, kept apart from the activity field because unbind nulls that field
     * before clearing this listener.
     */
    private View view7f09067e;

    @UiThread
    public ActivityLogin_ViewBinding(ActivityLogin target) {
        // Without an explicit source, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityLogin_ViewBinding(final ActivityLogin target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, so the
        // layout must supply all four inputs.
        target.mobileTextInputLayout = Utils.findRequiredViewAsType(source, R.id.til_mobile, "field 'mobileTextInputLayout'", TextInputLayout.class);
        target.mobileNumberEditText = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileNumberEditText'", EditText.class);
        target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'passwordTextInputLayout'", TextInputLayout.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'passwordEditText'", EditText.class);
        // This view serves two bindings, so it is found once. It is then cast to TextView for the
        // field, while the raw reference carries the listener.
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'forgetPasswordTextView' and method 'onClick'");
        target.forgetPasswordTextView = Utils.castView(view, R.id.tv_forget_password, "field 'forgetPasswordTextView'", TextView.class);
        view7f09067e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        view7f0900fc = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap on login does
        // not send two requests.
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
        ActivityLogin target = this.target;
        // Throws on a second call, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mobileTextInputLayout = null;
        target.mobileNumberEditText = null;
        target.passwordTextInputLayout = null;
        target.passwordEditText = null;
        target.forgetPasswordTextView = null;

        // Removing the listeners stops the views from holding references into the activity once it
        // is unbound.
        view7f09067e.setOnClickListener(null);
        view7f09067e = null;
        view7f0900fc.setOnClickListener(null);
        view7f0900fc = null;
    }
}
