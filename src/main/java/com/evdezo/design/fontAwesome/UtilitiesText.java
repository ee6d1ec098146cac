package com.evdezo.design.fontAwesome;

import android.content.Context;
import android.widget.TextView;

public final class UtilitiesText {

    private UtilitiesText() {
    }

    /** Shows the text of {@code textView} (a Font Awesome glyph) in the typeface of {@code enumFontType}. */
    public static void useFontAwesome(Context context, TextView textView, EnumFontType enumFontType) {
        textView.setTypeface(FontManager.getTypeface(context != null ? context : textView.getContext(), enumFontType));
    }
}
