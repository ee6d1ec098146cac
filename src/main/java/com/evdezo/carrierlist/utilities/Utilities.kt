package com.evdezo.carrierlist.utilities

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.android.gms.maps.GoogleMap
import kotlin.jvm.JvmName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.evdezo.base_module.utilities.doWithActivity as doWithBaseActivity

/** Calls destinationFunction with the last value given, once waitMs passed without a newer one. */
fun <T> debounce(
    waitMs: Long = 300L,
    scope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    var debounceJob: Job? = null
    return { param: T ->
        debounceJob?.cancel()
        debounceJob = scope.launch {
            delay(waitMs)
            destinationFunction(param)
        }
    }
}

/** As base_module's: runs block with the host activity while the fragment is visible. */
fun Fragment.doWithActivity(block: AppCompatActivity.() -> Unit) = doWithBaseActivity(block)

/** Runs block on the map now, or queues it until the map is ready. */
@JvmName("doWithMapOrQueue")
fun doWithMap(map: GoogleMap?, continuations: MutableList<(GoogleMap) -> Unit>, block: GoogleMap.() -> Unit) =
    map.doWithMap(continuations, block)

fun GoogleMap?.doWithMap(continuations: MutableList<(GoogleMap) -> Unit>, block: (GoogleMap) -> Unit) {
    if (this != null) block(this) else continuations.add(block)
}

/** The adapter position of the view the helper snaps to, NO_POSITION when none. */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
