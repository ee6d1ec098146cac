/*
 * Ties each survey language to its key string, looked up by the constant's name.
 */
package com.elvinex.carrier.utilities.enums

enum class EnumSurveyKey(val key: String) {
    English("surdf2b652a126d506a"),
    Arabic("sur8a48e26320117293"),
    Urdu("sur3ec50b357711fe8");

    companion object {
        fun getSurveyKey(name: String): String {
            // A name that matches no constant, such as "French", makes the !! throw.
            return values().find { it.name == name }!!.key
        }
    }
}
