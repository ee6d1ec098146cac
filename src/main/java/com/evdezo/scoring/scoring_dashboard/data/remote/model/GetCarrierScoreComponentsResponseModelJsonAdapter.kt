/*
 * Converts GetCarrierScoreComponentsResponseModel to and from JSON with Moshi, where the JSON keys
 * scoringComponent and scoreByDate map onto the properties scoreComponentsValue and score. Reading
 * collects the values in any order, skips unknown keys, and then builds the model. If
 * scoringComponent is absent, it builds the model through a cached reflective constructor so that
 * the model's default applies. Writing always emits all three keys in a fixed order.
 */
package com.evdezo.scoring.scoring_dashboard.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetCarrierScoreComponentsResponseModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetCarrierScoreComponentsResponseModel>() {
  /**
   * selectName returns a position in this list, so the branches 0, 1 and 2 in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountKey", "scoringComponent",
      "scoreByDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountKey")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "scoreComponentsValue")

  private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "score")

  @Volatile
  private var constructorRef: Constructor<GetCarrierScoreComponentsResponseModel>? = null

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("GetCarrierScoreComponentsResponseModel").append(')')
  }

  override fun fromJson(reader: JsonReader): GetCarrierScoreComponentsResponseModel {
    var accountKey: String? = null
    var scoreComponentsValue: Int = 0
    var score: Any? = null
    // Starts with all bits set, and reading scoringComponent clears one bit, so a mask still at -1
    // means the key was missing and the 0 above must not be used as its value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accountKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountKey",
            "accountKey", reader)
        1 -> {
          scoreComponentsValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreComponentsValue", "scoringComponent", reader)
          // Mark the defaulted parameter as explicitly set.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> score = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "scoreByDate",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when scoringComponent was read, so the plain constructor gets every value; an
    // accountKey or score still null here throws a missing-property error naming the JSON key.
    if (mask0 == 0xfffffffd.toInt()) {
      return GetCarrierScoreComponentsResponseModel(
        accountKey = accountKey ?: throw Util.missingProperty("accountKey", "accountKey", reader),
        scoreComponentsValue = scoreComponentsValue,
        score = score ?: throw Util.missingProperty("score", "scoreByDate", reader)
      )
    } else {
      // Kotlin's default-argument constructor takes the mask and a marker after the properties;
      // with mask0 at -1 the passed 0 is ignored and the declared default is used instead. The
      // lookup is stored in constructorRef and reused by later reads.
      val localConstructor: Constructor<GetCarrierScoreComponentsResponseModel> =
          this.constructorRef ?:
          GetCarrierScoreComponentsResponseModel::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Any::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          accountKey ?: throw Util.missingProperty("accountKey", "accountKey", reader),
          scoreComponentsValue,
          score ?: throw Util.missingProperty("score", "scoreByDate", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetCarrierScoreComponentsResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountKey")
    stringAdapter.toJson(writer, value_.accountKey)
    writer.name("scoringComponent")
    intAdapter.toJson(writer, value_.scoreComponentsValue)
    writer.name("scoreByDate")
    anyAdapter.toJson(writer, value_.score)
    writer.endObject()
  }
}
