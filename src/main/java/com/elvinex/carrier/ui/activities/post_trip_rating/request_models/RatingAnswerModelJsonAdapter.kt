/*
 * Converts RatingAnswerModel to and from a JSON object with six capitalized keys, QuestionKey
 * through QuestionValues. fromJson reads the keys in any order into local nullable holders. It
 * then builds the model with its primary constructor, or with a reflective defaults constructor
 * cached in constructorRef when AnswerContent was absent. One string adapter serves all five
 * string fields, and a separate nullable adapter handles the QuestionValues list. toJson writes
 * the same six keys in a fixed order.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.request_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RatingAnswerModelJsonAdapter(moshi: Moshi) : JsonAdapter<RatingAnswerModel>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("QuestionKey", "SurveyKey",
            "AnswerContent", "EntityKey", "EntityType", "QuestionValues")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "questionKey")

    /**
     * The list type is nullable, so a JSON null or an absent QuestionValues both end as null,
     * unlike the string fields, which reject null.
     */
    private val nullableListOfQuestionValueAdapter: JsonAdapter<List<QuestionValue>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, QuestionValue::class.java),
                    emptySet(), "questionValues")

    /**
     * The reflective lookup of the defaults constructor is kept here after the first use, and
     * Volatile makes the stored reference visible to other threads; concurrent first calls may
     * each perform the lookup before one of them stores it.
     */
    @Volatile
    private var constructorRef: Constructor<RatingAnswerModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"RatingAnswerModel"})"

    /**
     * A repeated key overwrites the earlier value. A present key holding JSON null throws through
     * unexpectedNull for every field except QuestionValues. A required key that never appears
     * throws through missingProperty once the object has ended.
     */
    override fun fromJson(reader: JsonReader): RatingAnswerModel {
        var questionKey: String? = null
        var surveyKey: String? = null
        var answerContent: String? = null
        var entityKey: String? = null
        var entityType: String? = null
        var questionValues: List<QuestionValue>? = null
        // Cleared bits mark parameters that were read and need no default value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> questionKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionKey", "QuestionKey",
                        reader)

                1 -> surveyKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surveyKey", "SurveyKey",
                        reader)

                // Only AnswerContent clears a mask bit, bit 2, which matches its third position in
                // the constructor; it is the one parameter the mask tracks.
                2 -> {
                    answerContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerContent",
                            "AnswerContent", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> entityKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityKey", "EntityKey",
                        reader)

                4 -> entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType", "EntityType",
                        reader)

                5 ->
                    questionValues = nullableListOfQuestionValueAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: -1 has every bit set. After AnswerContent is read, -1 and inv(4) gives -5,
        // which equals inv(4), so the primary constructor runs. If AnswerContent was missing, the
        // mask stays -1 and the other branch runs.
        if (mask0 == (1 shl 2).inv()) {
            // The answerContent as String cast holds here because this branch is only reached
            // after case 2 assigned a non-null string.
            return RatingAnswerModel(
                    questionKey = questionKey
                            ?: throw Util.missingProperty("questionKey", "QuestionKey", reader),
                    surveyKey = surveyKey ?: throw Util.missingProperty("surveyKey", "SurveyKey",
                            reader),
                    answerContent = answerContent as String,
                    entityKey = entityKey
                            ?: throw Util.missingProperty("entityKey", "EntityKey", reader),
                    entityType = entityType
                            ?: throw Util.missingProperty("entityType", "EntityType", reader),
                    questionValues = questionValues
            )
        } else {
            // Missing optional values fall back to the synthetic defaults constructor.
            val localConstructor: Constructor<RatingAnswerModel> = this.constructorRef
                    ?: RatingAnswerModel::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the declared parameter types: the six values, then the mask
            // telling the constructor which parameters to fill from defaults, then null for the
            // marker parameter. answerContent is null here and is replaced by its default because
            // bit 2 is still set.
            return localConstructor.newInstance(
                    questionKey ?: throw Util.missingProperty("questionKey", "QuestionKey", reader),
                    surveyKey ?: throw Util.missingProperty("surveyKey", "SurveyKey", reader),
                    answerContent,
                    entityKey ?: throw Util.missingProperty("entityKey", "EntityKey", reader),
                    entityType ?: throw Util.missingProperty("entityType", "EntityType", reader),
                    questionValues,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes every key, including QuestionValues when the list is null, in the same order as
     * options; a null model is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RatingAnswerModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("QuestionKey")
        stringAdapter.toJson(writer, value_.questionKey)
        writer.name("SurveyKey")
        stringAdapter.toJson(writer, value_.surveyKey)
        writer.name("AnswerContent")
        stringAdapter.toJson(writer, value_.answerContent)
        writer.name("EntityKey")
        stringAdapter.toJson(writer, value_.entityKey)
        writer.name("EntityType")
        stringAdapter.toJson(writer, value_.entityType)
        writer.name("QuestionValues")
        nullableListOfQuestionValueAdapter.toJson(writer, value_.questionValues)
        writer.endObject()
    }
}
