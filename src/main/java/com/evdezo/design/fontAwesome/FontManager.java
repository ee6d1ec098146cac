package com.evdezo.design.fontAwesome;

import android.content.Context;
import android.graphics.Typeface;

import com.evdezo.design.runtime.RuntimeEnvironment;

/**
 * The typefaces of the design system: the Font Awesome styles (loaded once from the assets, through
 * {@link RuntimeEnvironment}) and the regular and bold text faces.
 */
public final class FontManager {

    private static boolean fontsLoaded = false;

    private FontManager() {
    }

    public static synchronized Typeface getTypeface(Context context, EnumFontType enumFontType) {
        if (!fontsLoaded) {
            Context appContext = context.getApplicationContext();
            RuntimeEnvironment.init(appContext != null ? appContext : context);
            fontsLoaded = true;
        }
        return RuntimeEnvironment.getFont().getTypeface(enumFontType);
    }

    public static Typeface getRegularTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getBoldTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
