/*
 * Vehicle types with English, Arabic and Saudi Arabic names; the two Arabic names differ only for
 * REEFER_TRAILER and FLATBED.
 */
package com.evdezo.qa.models.constants

enum class Vehicle(val englishName: String, val arabicName: String, val saudiArabicName: String) {
    CLOSED_JUMBO_4M("Closed Jumbo 4m", "جامبو ٤م مقفول", "جامبو ٤م مقفول"),
    OPEN_JUMBO_4M("Open Jumbo 4m", "جامبو ٤م مفتوح", "جامبو ٤م مفتوح"),
    REEFER_TRAILER("Reefer Trailer", "تريلا ثلاجة", "تريلا براد"),
    FLATBED("Flatbed", "تريلا فرش", "سطحه");
}
