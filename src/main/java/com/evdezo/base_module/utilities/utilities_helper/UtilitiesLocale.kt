package com.evdezo.base_module.utilities.utilities_helper

import android.app.Activity
import android.content.Context
import com.evdezo.base_module.model.ChooseLocaleModel
import com.evdezo.base_module.utilities.enums.EnumLocale
import java.util.Locale

object UtilitiesLocale {

    /**
     * Makes the language the app's current one: default locale, this context's resources (text
     * and layout direction) and EnumLocale's current locale. With applyToApplication, the
     * application's resources too, so the screens opened next speak it. Without a context or a
     * language nothing changes.
     */
    @JvmStatic
    fun changeApplicationLocale(context: Context?, enumLocale: EnumLocale?, applyToApplication: Boolean) {
        if (context == null || enumLocale == null) return
        val locale = EnumLocale.getSystemLocaleLocale(enumLocale)
        Locale.setDefault(locale)
        EnumLocale.setCurrentLocale(enumLocale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
        if (applyToApplication) context.applicationContext.resources.let { it.updateConfiguration(configuration, it.displayMetrics) }
    }

    /**
     * One row per supported language, named in that language, with the default one selected.
     */
    @JvmStatic
    fun getLanguages(
        activity: Activity,
        defaultLocale: EnumLocale,
        supportedLanguages: List<EnumLocale>
    ): ArrayList<ChooseLocaleModel> = supportedLanguages.mapTo(ArrayList()) {
        val locale = EnumLocale.getSystemLocaleLocale(it)
        ChooseLocaleModel(locale.getDisplayLanguage(locale), it, it == defaultLocale)
    }
}
