package com.evdezo.design.components.date_carousel

import java.util.Date

/** Told by [DateCarousel] which month is selected and which arrow moved it there. */
interface IDateSelectListener {
    fun onDateSelected(date: Date)
    fun onPreviousClicked()
    fun onNextClicked()
}
