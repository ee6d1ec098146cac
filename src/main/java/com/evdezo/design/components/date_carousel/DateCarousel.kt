/*
 * Shows one month at a time as a localized "month year" label between previous and next arrows,
 * and reports each change to an optional listener. A single Calendar holds the selection. Init
 * pins it to the first day of the current month at midnight. Each arrow click then shifts it by
 * one month and runs setDateSelected to refresh the label, the next arrow and the listener. Moving
 * forward stops at the current month, because the next arrow is disabled there.
 */
package com.evdezo.design.components.date_carousel

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evdezo.design.databinding.ViewDateCarouselBinding
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleRes) {
    private var dateSelectListener: IDateSelectListener? = null
    private val cal: Calendar = Calendar.getInstance()
    private val binding: ViewDateCarouselBinding =
        ViewDateCarouselBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * setDateSelected runs here before any listener can be registered, so the starting month is
     * never reported.
     */
    init {
        setFontAwesome()
        resetCalendar()
        setDateSelected()
        initControllers()
    }

    private fun setFontAwesome() {
        UtilitiesText.useFontAwesome(context, binding.faPreviousArrow, EnumFontType.Regular)
        UtilitiesText.useFontAwesome(context, binding.faNextArrow, EnumFontType.Regular)
    }

    private fun resetCalendar() {
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.clear(Calendar.MINUTE)
        cal.clear(Calendar.SECOND)
        cal.clear(Calendar.MILLISECOND)
        // Pinning the day to 1 keeps every month step on the first of the month, instead of
        // clamping a day such as 31 into shorter months and drifting.
        cal.set(Calendar.DATE, 1)
    }

    private fun setDateSelected() {
        updateDateTextShown()
        updateNextButtonEnablement()

        dateSelectListener?.onDateSelected(cal.time)
    }

    private fun updateDateTextShown() {
        val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        }
        val month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, locale)
        val nf: NumberFormat = NumberFormat.getInstance(locale)
        // With grouping off, a four-digit year gets no thousands separator, while its digits still
        // follow the locale.
        nf.isGroupingUsed = false
        val year = nf.format(cal.get(Calendar.YEAR))
        binding.tvPeriodSelected.text = "$month $year"
    }

    private fun updateNextButtonEnablement() {
        // Enabled unless both year and month match today's, so it is off only on the current
        // month.
        binding.faNextArrow.isEnabled = Calendar.getInstance()
            .get(Calendar.YEAR) != this.cal.get(Calendar.YEAR)
                || Calendar.getInstance().get(Calendar.MONTH) != this.cal.get(Calendar.MONTH)
    }

    private fun initControllers() {
        binding.faPreviousArrow.setOnClickListener {
            cal.add(Calendar.MONTH, -1)
            setDateSelected()
            // The listener hears onDateSelected first, then onPreviousClicked. Next clicks follow
            // the same order with onNextClicked.
            dateSelectListener?.onPreviousClicked()
        }
        binding.faNextArrow.setOnClickListener {
            cal.add(Calendar.MONTH, 1)
            setDateSelected()
            dateSelectListener?.onNextClicked()
        }
    }

    fun setDateSelectListener(listener: IDateSelectListener) {
        this.dateSelectListener = listener
    }

    fun getCurrentSelectedDate(): Date {
        return cal.time
    }
}
