/*
 * Gathers small independent helpers: null-check branching that also returns a Boolean, fragment
 * and activity conveniences such as Snackbar messages and a one-shot post-layout callback, and
 * RxJava operator shortcuts. It also parses key/name JSON with Gson, where a parsed array goes to
 * parseBaseModelArrayList, which maps each row through parseBaseModel.
 */
package com.elvinex.carrier.utilities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.evdezo.base_module.model.BaseModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.annotations.SchedulerSupport
import java.io.Serializable

// Runs the code only when none of the given values is null
inline fun ifNotNull(vararg classes: Any?, code: () -> Unit) {
    // Comparing the size after filterNotNull with the full size detects any null; with no
    // arguments both sizes are 0, so code still runs.
    if (classes.filterNotNull().size == classes.size) {
        code()
    }
}

inline fun <T> T?.ifNotNull(correct: (T) -> Unit = {}, wrong: () -> Unit = {}): Boolean {
    return if (this != null) {
        correct(this)
        true
    } else {
        wrong()
        false
    }
}

inline fun <T> T?.ifNotNullAndTrue(
    predicate: () -> Boolean = { true },
    correct: (T) -> Unit = {},
    wrong: () -> Unit = {}
): Boolean {
    // The predicate is evaluated only for a non-null receiver, because && short-circuits.
    return if (this != null && predicate()) {
        correct(this)
        true
    } else {
        wrong()
        false
    }
}

fun Context.dpToPixle(dim: Int): Float {
    // getDimension already applies the display density and returns pixels.
    return this.resources.getDimension(dim)
}

inline fun <T> T?.ifNull(code: () -> Unit = {}): Boolean {
    return if (this == null) {
        code()
        true
    } else {
        false
    }
}


fun Fragment.doWithActivity(block: AppCompatActivity.() -> Unit) {
    // The block is skipped when the fragment is detached or not visible; the cast throws if the
    // host is not an AppCompatActivity.
    if (activity != null && isVisible) {
        block(activity as AppCompatActivity)
    }
}

@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
fun <U, T : Iterable<U>> Single<T>.flatMapIterable(): Observable<U> {
    // Each emitted iterable becomes a stream of its elements, so a Single of a three-item list
    // emits three items and then completes.
    return flatMapObservable { Observable.fromIterable(it) }
}

@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
fun <T, U> Observable<T>.notOfType(clazz: Class<U>): Observable<T> {
    // isInstance also matches subtypes, so instances of any subclass of clazz are dropped as well.
    return filter { !clazz.isInstance(it) }
}

fun Activity.showMessage(message: String?) {
    message?.let {
        findViewById<View>(android.R.id.content)?.let { view ->
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
        }
    }
}

fun Fragment.showMessage(message: String?) {
    message?.let {
        requireActivity().findViewById<View>(android.R.id.content)?.let { view ->
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
        }
    }
}

// Calls f once the view has been laid out with a non-zero size
inline fun View?.afterMeasured(crossinline f: View.() -> Unit) {
    if (this == null) return
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val view: View = this@afterMeasured
            // Passes that still report a zero dimension leave the listener attached, so f waits
            // for the first pass with a real size.
            if (measuredWidth > 0 && measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}

fun parseJsonObject(response: String): JsonObject {
    return Gson().fromJson(response, JsonObject::class.java)
}

fun parseJsonArray(response: String): JsonArray {
    return Gson().fromJson(response, JsonArray::class.java)
}

private fun parseBaseModel(jsonObject: JsonObject) = BaseModel().apply {
    // Both fields are required: when a member is missing, get returns null and asString throws.
    key = jsonObject.get("key").asString
    name = jsonObject.get("name").asString
}

fun parseBaseModelArrayList(jsonArray: JsonArray): ArrayList<BaseModel> {
    val bankList = ArrayList<BaseModel>()

    for (row in jsonArray) {
        val rowObject = row.asJsonObject
        bankList.add(parseBaseModel(rowObject))
    }
    return bankList
}

fun Bundle.getSerializableOrThrow(key: String, errorMessage: String? = null): Serializable {
    // A missing or null entry throws; when errorMessage is null, the exception has no message.
    return getSerializable(key) ?: throw IllegalStateException(errorMessage)
}
