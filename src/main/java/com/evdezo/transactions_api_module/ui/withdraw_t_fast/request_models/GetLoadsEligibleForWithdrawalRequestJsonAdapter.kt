/*
 * Converts GetLoadsEligibleForWithdrawalRequest to and from JSON with Moshi by matching property
 * names against a fixed option table. Reading collects each field into a local and records in a
 * bitmask which of the three defaulted fields were present. It then calls the primary constructor
 * when all three were supplied, or else the Kotlin default-arguments constructor, found by
 * reflection and cached. Writing always emits all six fields.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.request_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetLoadsEligibleForWithdrawalRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetLoadsEligibleForWithdrawalRequest>() {
    /**
     * The order here fixes the indices that selectName returns in fromJson, so adding or
     * reordering names must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Partners", "Carriers",
        "paymentStatus", "isRental", "includeZeroPriced", "carrierPaymentStatus")

    /**
     * One adapter serves both the Partners and Carriers lists; a list element may be null, but the
     * list itself may not.
     */
    private val listOfNullableStringAdapter: JsonAdapter<List<String?>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "partnersList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "paymentStatus")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isRental")

    /**
     * Caches the reflective lookup of the default-arguments constructor; Volatile lets a reference
     * stored by one thread be seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<GetLoadsEligibleForWithdrawalRequest>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "GetLoadsEligibleForWithdrawalRequest" + ")"

    override fun fromJson(reader: JsonReader): GetLoadsEligibleForWithdrawalRequest {
        var partnersList: List<String?>? = null
        var carriersList: List<String?>? = null
        var paymentStatus: String? = null
        var isRental: Boolean? = false
        var includeZeroPriced: Boolean? = false
        var carrierPaymentStatus: String? = null
        // Starts with all bits set; bits 3, 4 and 5 stand for isRental, includeZeroPriced and
        // carrierPaymentStatus, and each bit is cleared once its property is read, so a bit left
        // set tells the constructor to use that default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped together with their value; a repeated name
            // simply overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    partnersList = listOfNullableStringAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property fails at once instead of
                    // waiting for the missing-property check.
                    if (partnersList == null) {
                        throw Util.unexpectedNull("partnersList", "Partners", reader)
                    }
                }
                1 -> {
                    carriersList = listOfNullableStringAdapter.fromJson(reader)
                    if (carriersList == null) {
                        throw Util.unexpectedNull("carriersList", "Carriers", reader)
                    }
                }
                2 -> {
                    paymentStatus = stringAdapter.fromJson(reader)
                    if (paymentStatus == null) {
                        throw Util.unexpectedNull("paymentStatus", "paymentStatus", reader)
                    }
                }
                3 -> {
                    isRental = booleanAdapter.fromJson(reader)
                    if (isRental == null) {
                        throw Util.unexpectedNull("isRental", "isRental", reader)
                    }
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    includeZeroPriced = booleanAdapter.fromJson(reader)
                    if (includeZeroPriced == null) {
                        throw Util.unexpectedNull("includeZeroPriced", "includeZeroPriced",
                            reader)
                    }
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    carrierPaymentStatus = stringAdapter.fromJson(reader)
                    if (carrierPaymentStatus == null) {
                        throw Util.unexpectedNull("carrierPaymentStatus", "carrierPaymentStatus",
                            reader)
                    }
                    mask = mask and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // Example: JSON carrying only isRental among the defaulted fields leaves mask at
        // 0xfffffff7, so this test fails and the constructor below substitutes defaults for
        // includeZeroPriced and carrierPaymentStatus.
        if (mask == 0xffffffc7.toInt()) {
            // Every parameter with a default was read, so the primary constructor can be called directly
            @Suppress("UNCHECKED_CAST")
            return GetLoadsEligibleForWithdrawalRequest(
                partnersList = partnersList ?:
                        throw Util.missingProperty("partnersList", "Partners", reader),
                carriersList = carriersList ?:
                        throw Util.missingProperty("carriersList", "Carriers", reader),
                paymentStatus = paymentStatus ?:
                        throw Util.missingProperty("paymentStatus", "paymentStatus", reader),
                isRental = isRental!!,
                includeZeroPriced = includeZeroPriced!!,
                carrierPaymentStatus = carrierPaymentStatus!!
            )
        }
        // Some defaults are needed: go through the synthetic default-arguments constructor
        var constructorRef = this.constructorRef
        // The lookup runs on the first call that needs defaults; later calls reuse the cached
        // constructor.
        if (constructorRef == null) {
            constructorRef = GetLoadsEligibleForWithdrawalRequest::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, String::class.java, Boolean::class.java,
                Boolean::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }
        // The required lists and paymentStatus are still checked here; the placeholder values
        // passed for unread fields are replaced by defaults inside the constructor for the bits
        // left set in mask, and the trailing null fills the marker parameter.
        return constructorRef.newInstance(
                partnersList ?: throw Util.missingProperty("partnersList", "Partners", reader),
                carriersList ?: throw Util.missingProperty("carriersList", "Carriers", reader),
                paymentStatus ?: throw Util.missingProperty("paymentStatus", "paymentStatus", reader),
                isRental,
                includeZeroPriced,
                carrierPaymentStatus,
                mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: GetLoadsEligibleForWithdrawalRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaults included, so reading this output back always clears
        // all three mask bits and takes the direct-constructor path.
        writer.beginObject()
        writer.name("Partners")
        listOfNullableStringAdapter.toJson(writer, value_.partnersList)
        writer.name("Carriers")
        listOfNullableStringAdapter.toJson(writer, value_.carriersList)
        writer.name("paymentStatus")
        stringAdapter.toJson(writer, value_.paymentStatus)
        writer.name("isRental")
        booleanAdapter.toJson(writer, value_.isRental)
        writer.name("includeZeroPriced")
        booleanAdapter.toJson(writer, value_.includeZeroPriced)
        writer.name("carrierPaymentStatus")
        stringAdapter.toJson(writer, value_.carrierPaymentStatus)
        writer.endObject()
    }
}
