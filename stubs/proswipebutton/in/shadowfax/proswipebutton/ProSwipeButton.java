/*
 * Stand-in for ProSwipeButton (swipe-to-confirm widget, not served by any registry): only the
 * members the app calls. A rounded track with a label and a thumb at its start; dragging the thumb
 * to the end, or tapping it, confirms and tells the OnSwipeListener. showResultIcon marks the thumb
 * with a tick or a cross and can put the button back for the next swipe.
 */
package in.shadowfax.proswipebutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ProSwipeButton extends FrameLayout {

    private static final String ARROW = "\u00BB";
    private static final long RESET_DELAY_MILLIS = 1000;
    /** How far along the track (as a share of the way) the thumb must be let go to confirm. */
    private static final float CONFIRM_SHARE = 0.85f;

    private final GradientDrawable track = new GradientDrawable();
    private final TextView label;
    private final TextView thumb;
    private OnSwipeListener onSwipeListener;
    private boolean confirmed;

    public ProSwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        track.setCornerRadius(28 * density);
        track.setColor(0xFF1565C0);
        setBackground(track);
        setMinimumHeight(Math.round(56 * density));

        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setTextSize(16);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        GradientDrawable knob = new GradientDrawable();
        knob.setShape(GradientDrawable.OVAL);
        knob.setColor(Color.WHITE);
        thumb = new TextView(context);
        thumb.setGravity(Gravity.CENTER);
        thumb.setTextSize(22);
        thumb.setTextColor(0xFF212121);
        thumb.setBackground(knob);
        thumb.setText(ARROW);
        thumb.setOnClickListener(v -> confirm());
        thumb.setOnTouchListener(new DragListener());
        int size = Math.round(48 * density);
        int margin = Math.round(4 * density);
        LayoutParams params = new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
        params.setMargins(margin, margin, margin, margin);
        addView(thumb, params);
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    /** Colours the track; the rounded shape stays. */
    @Override
    public void setBackgroundColor(int color) {
        track.setColor(color);
    }

    /** Shows a tick (success) or a cross on the thumb; with shouldReset the button comes back after a moment. */
    public void showResultIcon(boolean isSuccess, boolean shouldReset) {
        thumb.setText(isSuccess ? "\u2713" : "\u2717");
        if (shouldReset) {
            postDelayed(this::reset, RESET_DELAY_MILLIS);
        }
    }

    private float travel() {
        LayoutParams params = (LayoutParams) thumb.getLayoutParams();
        return Math.max(0, getWidth() - thumb.getWidth() - params.leftMargin - params.rightMargin);
    }

    private void confirm() {
        if (confirmed) {
            return;
        }
        confirmed = true;
        thumb.setTranslationX(getLayoutDirection() == LAYOUT_DIRECTION_RTL ? -travel() : travel());
        thumb.setText("\u2026");
        label.setVisibility(INVISIBLE);
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeConfirm();
        }
    }

    private void reset() {
        confirmed = false;
        thumb.animate().translationX(0).start();
        thumb.setText(ARROW);
        label.setVisibility(VISIBLE);
    }

    /** Drags the thumb along the track; letting go near the end confirms, a tap is a click. */
    private class DragListener implements OnTouchListener {

        private float downX;
        private boolean dragging;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (confirmed) {
                return true;
            }
            float direction = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? -1 : 1;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float moved = (event.getRawX() - downX) * direction;
                    dragging |= Math.abs(moved) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    thumb.setTranslationX(direction * Math.max(0, Math.min(moved, travel())));
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        thumb.performClick();
                    } else if (Math.abs(thumb.getTranslationX()) >= travel() * CONFIRM_SHARE) {
                        confirm();
                    } else {
                        thumb.animate().translationX(0).start();
                    }
                    return true;
                default:
                    thumb.animate().translationX(0).start();
                    return true;
            }
        }
    }

    public interface OnSwipeListener {
        void onSwipeConfirm();
    }
}
