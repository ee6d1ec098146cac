package com.evdezo.qa.utils.stringsmanagement

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.test.espresso.Espresso
import androidx.test.espresso.UiController
import androidx.test.espresso.ViewAction
import androidx.test.espresso.matcher.ViewMatchers
import androidx.test.platform.app.InstrumentationRegistry
import org.hamcrest.Matcher

/**
 * Utility class for managing strings from resources, supporting locale-based string retrieval
 * and formatting, as well as extracting text from Android views.
 */
class StringsManagement {

    // Target context obtained from instrumentation
    private val targetContext: Context = InstrumentationRegistry.getInstrumentation().targetContext

    /**
     * Retrieves a string from resources using the specified resource ID.
     *
     * @param stringResId The resource ID of the string.
     * @return The string associated with the given resource ID.
     */
    fun getString(stringResId: Int) = targetContext.resources.getString(stringResId)

    /**
     * Retrieves a string from resources using the specified resource ID and formats it with the provided arguments.
     *
     * @param stringResId The resource ID of the string.
     * @param args Arguments to be used for string formatting.
     * @return The formatted string associated with the given resource ID and arguments.
     */
    fun getString(stringResId: Int, vararg args: Any): String =
        targetContext.resources.getString(stringResId, *args)

    /**
     * Retrieves a string from resources for a specified locale.
     *
     * @param resId The resource ID of the string.
     * @param desiredLocale The locale for which the string is needed. Defaults to [Locale.ARABIC].
     * @return The string in the specified locale.
     */
    fun getLocalizedString(resId: Int, desiredLocale: Locale = Locale.ARABIC): String {
        // Copy the current configuration so only the locale changes and the target context's own
        // resources keep the device locale.
        val configuration = Configuration(targetContext.resources.configuration)
        configuration.setLocale(java.util.Locale(desiredLocale.localeCode))
        val localizedContext = targetContext.createConfigurationContext(configuration)
        // Resolves through a context bound to the copied configuration, e.g. a device set to
        // English still gets the "ar" translation; Android falls back to default resources when no
        // localized value exists.
        return localizedContext.getString(resId)
    }

    /**
     * Retrieves a formatted string from resources by combining two string resource IDs.
     *
     * @param formatStringResId The resource ID of the format string.
     * @param arguments The resource ID of the argument used for formatting.
     * @return The formatted string.
     */
    fun getFormattedStringFromResources(formatStringResId: Int, arguments: Int): String =
        String.format(
            getString(formatStringResId),
            getString(arguments)
        )

    /**
     * Retrieves the text from a view specified by a [viewMatcher].
     *
     * @param viewMatcher The matcher used to identify the view.
     * @return The text from the view, or an empty string if not found.
     */
    fun getTextFromView(viewMatcher: Matcher<View>): String {
        // Written inside perform; Espresso's perform call returns only after the action has run on
        // the main thread, so the value is set before it is read.
        var result: String? = null
        Espresso.onView(viewMatcher).perform(object : ViewAction {
            override fun getConstraints(): Matcher<View> {
                // Espresso checks this constraint before calling perform and fails the action when
                // the matched view is not a TextView.
                return ViewMatchers.isAssignableFrom(TextView::class.java)
            }

            override fun perform(uiController: UiController, view: View) {
                if (view is TextView) {
                    result = view.text.toString()
                } else {
                    throw IllegalStateException("Expected a TextView but found: ${view.javaClass.name}")
                }
            }

            override fun getDescription(): String {
                return "Get text from view"
            }
        })
        // Null only if perform never assigned a value; the caller then receives an empty string.
        return result ?: ""
    }
}
