/*
 * Post-trip rating reasons, each holding an English label and an Arabic label.
 */
package com.evdezo.qa.models.constants

enum class PostTripRatingReason (val englishName: String, val arabicName: String) {
    DELAYS("Delays", "تأخير في تحميل/تنزيل"),
    EVDEZO_SUPPORT_TEAM("Acme’s Support Team", "فريق أكمي"),
    INACCURATE_LOCATIONS("Inaccurate Locations", "العناوين غير صحيحة"),
    LOAD_PRICE("Load Price", "سعر النقلة غير الاتفاق")
}
