/*
 * Tests the design module's custom views one at a time under Robolectric: the ranged step counter,
 * the month carousel, the editable text field, the debounced search view and the document holder.
 * Each view is built in code on a resumed AppCompatActivity. Each test wires a listener that
 * records callbacks into a list, drives the view with clicks or text changes, then compares the
 * recorded calls and the child views' state. The search test moves the main looper's clock by
 * hand, so debounced work runs without real waiting.
 */
package com.evdezo.design

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evdezo.design.components.boundry_counter.RangedStepCounter
import com.evdezo.design.components.date_carousel.DateCarousel
import com.evdezo.design.components.date_carousel.IDateSelectListener
import com.evdezo.design.components.document.DocumentViewHolder
import com.evdezo.design.components.search_view.SearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DesignComponentsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Reads a child TextView's text as a String. The counter and document holder checks both use
     * it.
     */
    private fun <T : View> T.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun rangedStepCounterStepsWithinItsBounds() {
        // Bounds and step arrive through XML attributes, as a layout would supply them, giving a 0
        // to 10 range that moves by 3.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.minValue, "0")
            .addAttribute(R.attr.maxValue, "10")
            .addAttribute(R.attr.step, "3")
            .build()
        val counter = RangedStepCounter(activity, attrs)
        val seen = mutableListOf<Int>()
        counter.setOnDataUpdatedListener { seen += it }
        val increment = counter.findViewById<View>(R.id.tv_increment)
        val decrement = counter.findViewById<View>(R.id.tv_decrement)
        // At the minimum the decrement control is not clickable.
        assertFalse(decrement.isClickable)

        repeat(4) { increment.performClick() }
        // 0 -> 3 -> 6 -> 9; 12 is past the maximum and is dropped
        assertEquals(listOf(3, 6, 9), seen)
        assertEquals("9", counter.text(R.id.tv_value))
        assertEquals("10", counter.text(R.id.tv_max_value))
        // Increment turns off at 9, because one more step would pass 10; it does not wait for the
        // value to equal the maximum.
        assertFalse(increment.isClickable)
        assertTrue(decrement.isClickable)

        // A value above the maximum is ignored, and the shown value stays 9.
        counter.setCurrentValue(11)
        assertEquals("9", counter.text(R.id.tv_value))
        // Widening the limits to 20 updates the maximum label and makes increment clickable again,
        // since 9 + 3 now fits.
        counter.setLimits(0, 20)
        assertEquals("20", counter.text(R.id.tv_max_value))
        assertTrue(increment.isClickable)
    }

    @Test
    fun dateCarouselMovesByWholeMonthsAndStopsAtTheCurrentOne() {
        val carousel = DateCarousel(activity)
        val events = mutableListOf<String>()
        val selected = mutableListOf<Date>()
        carousel.setDateSelectListener(object : IDateSelectListener {
            override fun onDateSelected(date: Date) {
                selected += date
                events += "selected"
            }
            override fun onPreviousClicked() { events += "previous" }
            override fun onNextClicked() { events += "next" }
        })
        val next = carousel.findViewById<View>(R.id.fa_next_arrow)
        // The carousel starts on the current month, and next is disabled there.
        assertFalse(next.isEnabled)

        // Previous selects the first day of the prior month, and onDateSelected fires before
        // onPreviousClicked.
        carousel.findViewById<View>(R.id.fa_previous_arrow).performClick()
        // Calendar.add also rolls the year back in January, so comparing only the month field
        // still holds.
        val expected = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        val shown = Calendar.getInstance().apply { time = selected.single() }
        assertEquals(expected.get(Calendar.MONTH), shown.get(Calendar.MONTH))
        assertEquals(1, shown.get(Calendar.DAY_OF_MONTH))
        assertEquals(listOf("selected", "previous"), events)
        assertTrue(next.isEnabled)

        // Next returns to the current month and disables itself again. The last reported date
        // equals getCurrentSelectedDate.
        next.performClick()
        assertEquals(listOf("selected", "previous", "selected", "next"), events)
        assertFalse(next.isEnabled)
        assertEquals(carousel.getCurrentSelectedDate(), selected.last())
    }

    @Test
    fun editableTextFieldSavesOnlyTextMatchingItsPattern() {
        // Starts in view mode with text that matches the pattern of two capitals then two digits.
        // The string resource is the error shown on a mismatch.
        val field = EditableTextField(
            activity, "AB12", EditableTextField.ViewMode.VIEW_MODE, "^[A-Z]{2}[0-9]{2}$",
            R.string.error_required_field
        )
        val saved = mutableListOf<String>()
        field.setOnSaveButtonClickedAction { saved += it }
        // The edit icon switches to edit mode with the current text prefilled.
        field.findViewById<View>(R.id.icon_edit).performClick()
        assertEquals(EditableTextField.ViewMode.EDIT_MODE, field.getMode())
        assertEquals("AB12", field.getText())

        val input = field.findViewById<TextView>(R.id.ti_container_id)
        // Lower-case letters break the pattern. Save then calls nothing, sets the layout's error
        // and disables the save button.
        input.text = "ab12"
        field.findViewById<View>(R.id.btn_save).performClick()
        assertTrue(saved.isEmpty())
        val layout = field.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tl_container_id)
        assertEquals(activity.getString(R.string.error_required_field), layout.error.toString())
        assertFalse(field.findViewById<View>(R.id.btn_save).isEnabled)

        // Text matching the pattern is handed to the save action as typed.
        input.text = "CD34"
        field.findViewById<View>(R.id.btn_save).performClick()
        assertEquals(listOf("CD34"), saved)
        // setAsSavedSuccessfully returns the field to view mode and keeps the new text.
        field.setAsSavedSuccessfully()
        assertEquals(EditableTextField.ViewMode.VIEW_MODE, field.getMode())
        assertEquals("CD34", field.getText())
    }

    @Test
    fun searchViewReportsDebouncedQueriesAndEmptyText() {
        val search = SearchView(activity)
        // The view is attached and the looper idled so attach-time setup is done before any text
        // changes.
        activity.setContentView(search)
        shadowOf(Looper.getMainLooper()).idle()
        val changes = mutableListOf<String>()
        var emptied = 0
        search.setInteractionListener(object : SearchView.OnInteractionListener {
            override fun doSearch(searchQuery: CharSequence) {}
            override fun onTextChange(searchQuery: CharSequence) { changes += searchQuery.toString() }
            override fun onTextEmpty() { emptied++ }
            override fun onCloseClicked() {}
            override fun onBackClicked() {}
        })
        val edit = search.findViewById<TextView>(R.id.ed_search)
        val close = search.findViewById<View>(R.id.fa_close)

        // Two edits inside the debounce window produce one onTextChange carrying the latest text.
        // 600 ms of looper time lets the window pass.
        edit.text = "ri"
        edit.text = "riyadh"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(listOf("riyadh"), changes)
        assertEquals(View.VISIBLE, close.visibility)

        // Close clears the text, which reports onTextEmpty once and hides the close button.
        close.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(1, emptied)
        assertEquals(View.GONE, close.visibility)
    }

    @Test
    fun documentViewHolderIsValidOnlyWithAnImage() {
        // Built from an empty attribute set. With no image it is invalid, and its button shows the
        // camera icon string.
        val holder = DocumentViewHolder(activity, Robolectric.buildAttributeSet().build())
        assertFalse(holder.isValid())
        assertEquals(activity.getString(R.string.fa_camera), holder.text(R.id.fa_remove))

        // Setting an image makes it valid and swaps the button to the remove icon string.
        holder.image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        assertTrue(holder.isValid())
        assertEquals(activity.getString(R.string.fa_false), holder.text(R.id.fa_remove))

        // With an image present, the same button clears it back to null.
        holder.findViewById<View>(R.id.fa_remove).performClick()
        assertNull(holder.image)
        assertFalse(holder.isValid())
    }
}
