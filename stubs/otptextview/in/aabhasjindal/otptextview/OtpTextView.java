/*
 * Stand-in for OtpTextView (OTP input widget, not served by any registry): only the members the
 * app calls. A row of digit boxes over one transparent number field that takes the typing. The
 * number of boxes is the layout attribute app:length (default 4).
 */
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OtpTextView extends FrameLayout {

    private static final int DEFAULT_LENGTH = 4;
    private static final int STATE_COLOR = 0xFF9E9E9E;
    private static final int SUCCESS_COLOR = 0xFF2E7D32;
    private static final int ERROR_COLOR = 0xFFC62828;

    private final TextView[] boxes;
    private final EditText input;
    private OTPListener otpListener;

    public OtpTextView(Context context) {
        this(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only an attribute literally named length is read, and only its numeric value; the
        // library also styles its boxes from layout attributes such as otp_box_background, height
        // and width, which this stub ignores, so every box here is 48dp square with a grey frame.
        boxes = new TextView[lengthOf(attrs)];
        float density = getResources().getDisplayMetrics().density;
        int boxSize = Math.round(48 * density);
        int gap = Math.round(4 * density);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(20);
            boxes[i].setTextColor(Color.BLACK);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boxSize, boxSize);
            params.setMargins(gap, gap, gap, gap);
            row.addView(boxes[i], params);
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxes.length)});
        input.setTextColor(Color.TRANSPARENT);
        input.setBackground(null);
        input.setCursorVisible(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits();
                if (otpListener != null) {
                    otpListener.onInteractionListener();
                    if (s.length() == boxes.length) {
                        otpListener.onOTPComplete(s.toString());
                    }
                }
            }
        });
        addView(input, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resetState();
    }

    /** The app:length attribute of the layout, if it has one. */
    private static int lengthOf(AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("length".equals(attrs.getAttributeName(i))) {
                    return Math.max(1, attrs.getAttributeIntValue(i, DEFAULT_LENGTH));
                }
            }
        }
        return DEFAULT_LENGTH;
    }

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    public String getOtp() {
        return input.getText().toString();
    }

    /** Fills the boxes as if the digits had been typed. */
    public void setOTP(String otp) {
        input.setText(otp);
        input.setSelection(input.getText().length());
    }

    public void showSuccess() {
        paintBoxes(SUCCESS_COLOR);
    }

    public void showError() {
        paintBoxes(ERROR_COLOR);
    }

    public void resetState() {
        paintBoxes(STATE_COLOR);
    }

    public void requestFocusOTP() {
        input.requestFocus();
    }

    private void showDigits() {
        Editable text = input.getText();
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
    }

    private void paintBoxes(int color) {
        float density = getResources().getDisplayMetrics().density;
        for (TextView box : boxes) {
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(4 * density);
            frame.setStroke(Math.round(2 * density), color);
            box.setBackground(frame);
        }
    }
}
