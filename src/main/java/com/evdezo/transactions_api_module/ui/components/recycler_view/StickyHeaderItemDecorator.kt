package com.evdezo.transactions_api_module.ui.components.recycler_view

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.transactions_api_module.R

/**
 * Groups a list's rows under headers: the first row of each group gets a header above it, and the
 * header of the group at the top of the list stays pinned there until the next group's header
 * pushes it up.
 */
class StickyHeaderItemDecorator(private val adapter: StickyHeaderAdapter) : RecyclerView.ItemDecoration() {

    interface StickyHeaderAdapter {
        /**
         * The header of the group the row at position belongs to; null for a row in no group.
         */
        fun getHeaderText(position: Int): String?
    }

    private var headerView: TextView? = null

    fun isGroupStart(position: Int): Boolean {
        val text = adapter.getHeaderText(position) ?: return false
        return position == 0 || adapter.getHeaderText(position - 1) != text
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position != RecyclerView.NO_POSITION && isGroupStart(position)) header(parent, "").height else 0
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(top)
        if (topPosition == RecyclerView.NO_POSITION) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && position != topPosition && isGroupStart(position)) {
                val header = header(parent, adapter.getHeaderText(position)!!)
                draw(canvas, header, child.top - header.height)
            }
        }
        val text = adapter.getHeaderText(topPosition) ?: return
        val header = header(parent, text)
        // The next group's header, once it reaches the pinned one, pushes it up.
        val next = (1 until parent.childCount).map { parent.getChildAt(it) }
            .firstOrNull { parent.getChildAdapterPosition(it).let { p -> p != RecyclerView.NO_POSITION && isGroupStart(p) } }
        val y = next?.let { minOf(0, it.top - 2 * header.height) } ?: 0
        draw(canvas, header, y)
    }

    private fun draw(canvas: Canvas, header: View, y: Int) {
        canvas.save()
        canvas.translate(0f, y.toFloat())
        header.draw(canvas)
        canvas.restore()
    }

    private fun header(parent: RecyclerView, text: String): TextView {
        val view = headerView ?: (LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sticky_header, parent, false) as TextView).also { headerView = it }
        view.text = text
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }
}
