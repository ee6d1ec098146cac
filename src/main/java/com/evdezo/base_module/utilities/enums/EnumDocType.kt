/*
 * Ties each backend document-type key to a label string resource and a color resource;
 * findDocTypeByKey turns a received key into a constant, never returns null, and maps unknown keys
 * to Other while reporting them.
 */
package com.evdezo.base_module.utilities.enums

import android.os.Parcelable
import com.evdezo.base_module.R
import com.evdezo.base_module.utilities.helper.LogHelper
import kotlinx.parcelize.Parcelize

/**
 * Custom enum to map with background api enum
 */
@Parcelize
enum class EnumDocType(val key: String, val labelName: Int, val colorResource: Int) : Parcelable {

    /**
     * Fallback for every key that matches no constant, so unrecognised document types are shown
     * with this label and grey color.
     */
    Other("dt11028106", R.string.doc_type_others, R.color.grey_5a), // Others
    EvdezoReceipt("dt84160413", R.string.doc_type_evdezo_receipt, R.color.blue),// Evdezo receipt
    Pod("dt92733517", R.string.doc_type_pod, R.color.orange),// POD
    PostReceipt("dt34A58c35", R.string.doc_type_post_receipt, R.color.blue), // Post receipt
    EIR("dt7F6746u0", R.string.doc_type_eir, R.color.orange),// EIR
    AllocationReceipt("dt2X96b251", R.string.doc_type_allocation_receipt, R.color.grey_5a),// Allocation Receipt
    YardReceipt("dt88623369", R.string.doc_type_yard_receipt, R.color.grey_5a),// Yard Receipt
    RoadReceipt("dt9y90l361", R.string.doc_type_road_receipt, R.color.grey_5a),// Road Receipt
    Cashier("dt95233406", R.string.doc_type_cashier, R.color.grey_5a),// Cashier
    Toll("dt5E6505W3", R.string.doc_type_toll, R.color.grey_5a),// Toll
    WeighIn("dt6z201n47", R.string.doc_type_weigh_in, R.color.grey_5a),// Weigh In
    StayOver("dt849m780b", R.string.doc_type_stay_over, R.color.grey_5a),// Stay Over
    Return("dt5Q85155a", R.string.doc_type_return, R.color.grey_5a),// Return
    GateIn("dt48762022", R.string.doc_type_gate_in, R.color.grey_5a),// Gate In
    None("", 0, 0);

    companion object {
        /**
         * find by key
         */
        @JvmStatic
        fun findDocTypeByKey(key: String): EnumDocType {
            // Linear, case-insensitive scan in declaration order; for example, DT92733517 and
            // dt92733517 both resolve to Pod.
            var element = EnumDocType.values()
                    .find { it.key.equals(key, ignoreCase = true) }
            // Unknown keys still yield a usable type, and the key is placed in the logged
            // exception so the unmatched value can be traced.
            if (element == null) {
                element = EnumDocType.Other
                LogHelper.logNonFatalException(ExceptionUnsupportedDocumentType(key))
            }
            return element
        }
    }
}
