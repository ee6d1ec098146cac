/*
 * Load statuses, each pairing a prefix string with English and Arabic display names.
 */
package com.evdezo.qa.models.constants

enum class LoadStatus(val prefix: String, val englishName: String, val arabicName: String) {
    COMPLETED("st34223524", "Completed", "اكتملت"),
    CANCELLED("st4937", "Cancelled", "اُلغيت"),
    NOTIFIED_DRIVER("st9637", "Notified driver", "ابلغنا السائق")
}
