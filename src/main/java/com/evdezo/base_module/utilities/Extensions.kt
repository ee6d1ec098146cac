/*
 * Top-level Kotlin extensions for Android code that keep no state of their own: null-check
 * helpers, RxJava helpers, snackbars and keyboard control, view visibility, layout listeners,
 * number and date formatting, digit localization and license-plate display text. A few build on
 * each other: the Fragment variants delegate to their Activity variants, `localizeNumbers` runs
 * `getDeviceLocal` and then `normalizeDigits`, `showDiscardChangesDialog` is gated by
 * `doWithActivity`, and `formatLicensePlateForDisplay` first checks `containsArabicLetters`. The
 * `@JvmName` wrappers give callers plain static functions that take the receiver as their first
 * argument.
 */
package com.evdezo.base_module.utilities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.evdezo.base_module.R
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.FontManager

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.annotations.SchedulerSupport

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

/**
 * Runs `correct` with the non-null value or `wrong` otherwise, and returns true or false to match,
 * so callers can branch on the result, e.g. `null.ifNotNull()` returns false after running the
 * empty default.
 */
inline fun <T : Any?> T?.ifNotNull(
    correct: (T) -> Unit = {},
    wrong: () -> Unit = {}
) =
    when {
        this != null -> correct(this)
            .let { true }
        else -> wrong()
            .let { false }
    }

/**
 * Runs `code` only when no argument is null; with zero arguments both sizes are 0, so `code` runs.
 */
fun ifNotNull(vararg classes: Any?, code: () -> Unit) {
    classes.filter {
        it != null
    }.also {
        if (it.size == classes.size) {
            code.invoke()
        }
    }
}

/**
 * Multiplies the dimension resource by the system density over 160, e.g. a factor of 3 at 480 dpi.
 */
inline fun Context.dpToPixle(dim: Int): Float =
    this.resources.getDimension(dim) * (Resources.getSystem().displayMetrics.densityDpi / 160f)


/**
 * Returns true only when the receiver was null and `code` ran.
 */
inline fun <T : Any?> T?.ifNull(code: () -> Unit = {}) =
    when {
        this == null -> code.invoke()
            .let { true }
        else -> false
    }

/**
 * Runs only while the fragment is attached and visible; the host must be an AppCompatActivity or
 * the cast throws ClassCastException.
 */
fun Fragment.doWithActivity(block: AppCompatActivity.() -> Unit) {
    if (activity != null && isVisible) block(activity as AppCompatActivity)
}

/**
 * Turns the single emitted iterable into one emission per element, in iteration order.
 */
@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
inline fun <reified U, T : Iterable<U>> Single<T>.flatMapIterable(): Observable<U> =
    flatMapObservable {
        Observable.fromIterable(it)
    }

/**
 * Drops every item that is an instance of `clazz`, subclasses included, and passes everything else
 * through.
 */
@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
inline fun <reified T, reified U> Observable<T>.notOfType(clazz: Class<U>): Observable<T> {
    return filter { !clazz.isInstance(it) }
}

/**
 * A null message shows nothing, and so does an activity without a content view.
 */
fun Activity.showMessage(message: String?) {
    if (message != null) {
        val view = findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }
}

fun Fragment.showMessage(message: String?) {
    if (message != null) {
        val view = requireActivity().findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }
}

@JvmName("showFragmentMessage") fun showMessage(fragment: Fragment, message: String?) = fragment.showMessage(message)

/**
 * The indefinite snackbar stays until the retry action is tapped; it is dismissed before
 * `retryAction` runs, so a retry that shows a new message isn't hidden by this one.
 */
fun Activity.showStickyMessageWithRetryAction(
    message: String,
    retryAction: () -> Unit
) {
    val view = findViewById<View>(android.R.id.content) ?: return
    Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).also { snackBar ->
        snackBar.setAction(R.string.action_retry) {
            snackBar.dismiss()
            retryAction.invoke()
        }
    }.show()
}

fun Fragment.showStickyMessageWithRetryAction(
    message: String,
    retryAction: () -> Unit
) {
    requireActivity().showStickyMessageWithRetryAction(message, retryAction)
}

/**
 * A null view is ignored. The listener stays registered through every layout pass until width and
 * height are both above zero, then removes itself before calling `f`, so `f` runs once.
 */
fun View?.afterMeasured(f: View.() -> Unit) {
    this?.let { nonNullableView ->
        nonNullableView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (nonNullableView.measuredWidth > 0 && nonNullableView.measuredHeight > 0) {
                    nonNullableView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    f(nonNullableView)
                }
            }
        })
    }
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

@JvmName("setViewVisible") fun setVisible(view: View) = view.setVisible()

@JvmName("setViewGone") fun setGone(view: View) = view.setGone()

fun View.getColor(@ColorRes resId: Int) = ContextCompat.getColor(context, resId)

fun View.getString(@StringRes resId: Int): String = context.getString(resId)

/**
 * A resource id of 0 is treated like null and gives null instead of a lookup.
 */
fun View.getStringOrNull(@StringRes resId: Int?) = if (resId != null && resId != 0) {
    context.getString(resId)
} else {
    null
}

fun TextView.clear() {
    text = null
    // Removes all four compound drawables along with the text.
    setCompoundDrawables(null, null, null, null)
}

fun TextView.clearText() {
    text = null
}

fun TextView.clearDrawables() {
    setCompoundDrawables(null, null, null, null)
}

@SuppressLint("SimpleDateFormat")
fun Number.toCommaSeparatedString(context: Context): String {
    // The pattern groups by three and keeps at most two decimals, e.g. 1234567.891 gives
    // "1,234,567.89" with US symbols; the separators come from the device locale.
    val df = DecimalFormat("#,###,###.##", DecimalFormatSymbols(context.getDeviceLocal()))
    return df.format(this)
}

fun Number.toCommaSeparatedString(locale: Locale = Locale.getDefault()): String {
    val df = DecimalFormat("#,###,###.##", DecimalFormatSymbols(locale))
    return df.format(this)
}


/**
 * Takes the first locale of the configuration on API 24 and up, or the single legacy locale below
 * it; a null locale throws through `!!`.
 */
fun Context.getDeviceLocal(): Locale {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        resources.configuration.locales.get(0)!!
    else
        resources.configuration.locale!!
}

/**
 * The device language must match an `EnumLocale` value, otherwise `!!` throws a
 * NullPointerException.
 */
fun CharSequence.localizeNumbers(context: Context): String {
    val enumLocal = EnumLocale.findByValue(context.getDeviceLocal().language)
    return this.toString().localizeNumbers(enumLocal!!)
}


fun String.localizeNumbers(enumLocale: EnumLocale): String {
    return run {
        // Digits are normalized to ASCII before conversion, so input that mixes digit forms
        // reaches `convertNumbersToArabic` as plain 0–9.
        Utilities.convertNumbersToArabic(this.normalizeDigits(), enumLocale)
    }
}

fun View.setWeight(weight: Float) {
    // Replaces the whole layout params with wrap-content LinearLayout params, so any margins or
    // sizes set before are dropped.
    layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        weight
    )
}

fun ViewGroup.deepForEach(
    function: (View) -> Unit,
    vararg excludedViews: View
) {
    var index = 0
    while (index < childCount) {
        val currentView = getChildAt(index)

        val isViewGroup = currentView is ViewGroup
        if (isViewGroup) {
            val viewsToExclude = excludedViews.toMutableList()
            viewsToExclude.addAll((currentView as ViewGroup).children)

            currentView.deepForEach(function, *viewsToExclude.toTypedArray())
        }

        if (!excludedViews.contains(currentView)) {
            function(currentView)
        }

        if (isViewGroup) {
            (currentView as ViewGroup).deepForEach(function, *excludedViews)
        }
        index++
    }
}

/** The same walk, for a trailing visitor: it gets each view both as its receiver and as `it`. */
@JvmName("deepForEachWith")
fun ViewGroup.deepForEach(visitor: View.(View) -> Unit) = deepForEach(function = { view -> view.visitor(view) })

/**
 * Lets callers pass the group as an argument; the walk is the same as the extension.
 */
@JvmName("deepForEachOf")
fun deepForEach(viewGroup: ViewGroup, visitor: (View) -> Unit, vararg excludedViews: View) =
    viewGroup.deepForEach(visitor, *excludedViews)

fun TextView.setFontAwesome(
    context: Context,
    enumFontType: EnumFontType
) {
    typeface = FontManager.getTypeface(context, enumFontType)
}

fun Activity.hideKeyboard(
    view: View
) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hides through the window token of `view`, so the view must be attached to a window; flags 0
    // adds no extra hide conditions.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideActivityKeyboard") fun hideKeyboard(activity: Activity, view: View) = activity.hideKeyboard(view)

fun Activity.showKeyboard(
    view: View
) {
    // The nullable cast makes a missing service a silent no-op, unlike `hideKeyboard`.
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun Fragment.hideKeyboard(
    view: View
) {
    val inputMethodManager =
        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.showKeyboard(
    view: View
) {
    val inputMethodManager =
        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun Drawable.setColor(
    context: Context,
    @ColorRes colorResource: Int
) {
    val wrapDrawable = DrawableCompat.wrap(this)
    // `mutate` gives the drawable its own state, so the tint doesn't reach other drawables loaded
    // from the same resource.
    val tintingColor = wrapDrawable.mutate()
    DrawableCompat.setTint(tintingColor, ContextCompat.getColor(context, colorResource))
}

fun WebView.disableUrlRedirection() {
    // Replaces any existing client; returning false keeps every navigation inside this WebView
    // instead of handing it to another app.
    webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return false
        }
    }
}

fun FragmentManager.setResultListener(
    requestKey: String,
    lifecycleOwner: LifecycleOwner,
    block: (Bundle) -> Unit
) = apply {
    // The key check is repeated inside the callback, and `apply` returns this FragmentManager so
    // calls can be chained.
    setFragmentResultListener(requestKey, lifecycleOwner) { resultKey, bundle ->
        if (requestKey == resultKey) block(bundle)
    }
}


fun CharSequence.normalizeDigits(): String {
    // Maps each Arabic-Indic digit to its ASCII digit and leaves other characters as they are,
    // e.g. "٢٣٠" becomes "230".
    return this.toString().replace("٠", "0")
        .replace("١", "1")
        .replace("٢", "2")
        .replace("٣", "3")
        .replace("٤", "4")
        .replace("٥", "5")
        .replace("٦", "6")
        .replace("٧", "7")
        .replace("٨", "8")
        .replace("٩", "9")
}

/**
 * A null receiver gives an empty list, and any other value gives a one-element list.
 */
fun <T> T.asList(): List<T> = if (this == null) listOf() else listOf(this)

fun View.waitForLayoutToDraw(onViewMeasurementsCalculated: () -> Unit) =
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener is removed in both branches, but the callback runs only while the
            // observer is still alive.
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                onViewMeasurementsCalculated()
            } else
                viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })

/**
 * Wrapper of the [View]'s class that added the ability to reverse the horizontal direction
 * by 180 degrees
 *
 * usage: replace the horizontal direction of the targeted view by 180 degrees, so, if we
 * called this method on a ImageView that has an arrow pointing on the left, the final result
 * should be an arrow pointing on the right direction.
 * **/
fun <T : View> T.flipHorizontally(): T {
    this.rotation = 180f
    return this
}

fun RecyclerView.doOnChildAttached(block: (child: View) -> Unit) {
    // Each call adds another listener that nothing here removes; `block` runs on every attach,
    // including views that are rebound.
    addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            block(view)
        }

        override fun onChildViewDetachedFromWindow(view: View) {
        }
    })
}

fun RecyclerView.doOnChildDetached(block: (child: View) -> Unit) {
    addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            block(view)
        }
    })
}

inline fun runGracefully(block: () -> Unit) {
    // Every Throwable from `block` is caught, logged as non-fatal and not rethrown, so callers
    // can't tell whether the block finished.
    runCatching { block() }
        .onFailure { exception ->
            LogHelper.logNonFatalException(exception)
        }
}

fun TabLayout.insertTab(title: String, position: Int? = null) {
    val tab = this.newTab()
    tab.text = title
    // `addTab` returns Unit rather than null, so the elvis branch runs only when `position` is
    // null and the tab is appended.
    position?.let {
        addTab(tab, it)
    } ?: addTab(tab)
}

fun MenuItem.setTextColor(@ColorInt color: Int) {
    // The color span covers the whole current title; inclusive flags also stretch it over text
    // inserted at either end.
    title = SpannableString(title).also {
        it.setSpan(
            ForegroundColorSpan(color),
            0,
            it.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
}

fun Number.formatToDecimalPlacesOf(
    decimalPlaces: Int
): String {
    // At least one decimal place is used, e.g. 0 or 2 give "#.#" and "#.##".
    val places = max(1, decimalPlaces)

    val pattern = StringBuilder().also {
        for (i in 0 until places) {
            it.append("#")
        }
    }.toString()

    val decimalFormat = DecimalFormat("#.$pattern").also {
        // UP rounds away from zero, so 1.231 with two places gives "1.24" and -1.231 gives
        // "-1.24".
        it.roundingMode = RoundingMode.UP
    }
    return decimalFormat.format(this)
}

/**
 * Hands the whole list to `block` in one call instead of one element at a time.
 */
fun <T, R> List<T>.mapBulk(block: (List<T>) -> R): R {
    return block(this)
}

fun String.parseDate(pattern: String): Date {
    // Uses the default locale; unparseable input throws ParseException.
    val sdf = SimpleDateFormat(pattern)
    return sdf.parse(this)!!
}

fun Date.format(pattern: String): String {
    val sdf = SimpleDateFormat(pattern)
    return sdf.format(this)
}

fun Fragment.showDiscardChangesDialog(
    positiveButtonClickListener: DialogInterface.OnClickListener,
    negativeButtonClickListener: DialogInterface.OnClickListener,
    trackAnalytics: () -> Unit = {}
) {
    // When the fragment isn't visible or has no activity, neither the dialog nor `trackAnalytics`
    // runs.
    doWithActivity {
        AlertDialog.Builder(this)
            .setMessage(R.string.discard_changes_dialog_msg)
            .setPositiveButton(R.string.discard_changes_save, positiveButtonClickListener)
            .setNegativeButton(R.string.discard_changes_cancel, negativeButtonClickListener)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
            .also { trackAnalytics() }
    }
}

/**
 * True as soon as any character falls in one of the four Unicode ranges.
 */
private fun String.containsArabicLetters(): Boolean {
    return Regex("[\u0600-\u06ff]|[\u0750-\u077f]|[\ufb50-\ufc3f]|[\ufe70-\ufefc]")
        .containsMatchIn(this)
}

/**
 * When the data from BE have mixed English, Arabic and digits [-542MK/لج-230-رياض]
 * [display-friendly-format] tries to format such data to have a more readable format [542MK-لج/رياض-230]
 */
fun String.formatLicensePlateForDisplay(): String {
    // Text with no character in those ranges is returned unchanged.
    if (!containsArabicLetters()) {
        return this
    }

    val sides = split("/")
    // splitStart = 542MK-لج, splitEnd = 230-رياض
    val splitStart = (if (sides.isEmpty()) "" else sides[0]).split("-")
    val firstPart1 = if (splitStart.isEmpty()) "" else splitStart[0] // 542MK
    val firstPart2 = if (splitStart.size > 1) splitStart[1] else "" // لج
    val splitEnd = (if (sides.size > 1) sides[1] else "").split("-")
    val secondPart1 = if (splitEnd.isEmpty()) "" else splitEnd[0] // 230
    val secondPart2 = if (splitEnd.size > 1) splitEnd[1] else "" // رياض
    var firstPart = this
    if (!firstPart1.isBlank() && !firstPart2.isBlank()) {
        // The Unicode left-to-right and right-to-left marks set the direction of each piece, so
        // the Latin and Arabic pieces keep their order when displayed.
        firstPart = "\u200E$firstPart1-\u200F$firstPart2"
        if (!secondPart1.isBlank() && !secondPart2.isBlank()) {
            firstPart = "$firstPart\u200E/$secondPart1-\u200F$secondPart2"
        }
    }
    return firstPart
}
