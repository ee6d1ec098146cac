package com.evdezo.design.components.inputViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdezo.design.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A labelled text field (a {@link TextInputLayout} around a {@link TextInputEditText}) whose text
 * and error are plain strings. Written in Java so that Kotlin callers can use both
 * {@code text}/{@code error} and {@code setText(..)}/{@code setError(..)}.
 */
public class TextInputView extends FrameLayout {

    private final TextInputLayout inputLayout;
    private final TextInputEditText editText;

    public TextInputView(@NonNull Context context) {
        this(context, null);
    }

    public TextInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inputLayout = new TextInputLayout(context);
        editText = new TextInputEditText(inputLayout.getContext());
        // TextInputLayout (a LinearLayout) gives these to the frame it puts the edit text in.
        inputLayout.addView(editText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextInputView);
        inputLayout.setHint(a.getString(R.styleable.TextInputView_android_hint));
        editText.setInputType(a.getInt(R.styleable.TextInputView_android_inputType, InputType.TYPE_CLASS_TEXT));
        a.recycle();
    }

    public String getText() {
        Editable text = editText.getText();
        return text == null ? "" : text.toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    @Nullable
    public String getError() {
        CharSequence error = inputLayout.getError();
        return error == null ? null : error.toString();
    }

    /** Shows {@code error} under the field; null hides it. */
    public void setError(@Nullable String error) {
        inputLayout.setErrorEnabled(error != null);
        inputLayout.setError(error);
    }

    public void doAfterTextChanged(@NonNull Function1<? super Editable, Unit> action) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                action.invoke(s);
            }
        });
    }

    /** False, with the required-field error shown, when the field is blank. */
    public boolean validateRequiredField() {
        if (TextUtils.isEmpty(getText().trim())) {
            setError(getContext().getString(R.string.error_required_field));
            return false;
        }
        setError(null);
        return true;
    }

    /**
     * A click on the field (a picker field, such as a date) reaches the listener instead of
     * starting text entry.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        super.setOnClickListener(listener);
        editText.setFocusable(listener == null);
        editText.setOnClickListener(listener == null ? null : v -> listener.onClick(this));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        inputLayout.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    public void setHint(@Nullable String hint) {
        inputLayout.setHint(hint);
    }

    /** Adds the watcher made for this field's edit text (one that formats it as typed, say). */
    public void addTextWatcher(@NonNull Function1<? super EditText, ? extends TextWatcher> watcherOf) {
        editText.addTextChangedListener(watcherOf.invoke(editText));
    }

    public void changeTextDirection(int textDirection) {
        editText.setTextDirection(textDirection);
    }
}
