package com.elvinex.carrier.ui.activities.post_trip_rating

/**
 * Told by the post-trip rating when the carrier chooses to upload the load's proof of delivery.
 */
interface RatingInteractionListener {
    fun onUploadPOD(transactionKey: String)
}
