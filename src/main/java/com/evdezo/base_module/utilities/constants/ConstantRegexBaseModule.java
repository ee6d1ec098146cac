/*
 * Collects regular-expression strings for passwords, Egyptian and Saudi license plates,
 * per-country mobile numbers, and a nested notification id constant. Every mobile pattern except
 * Oman's matches only the national number without a country prefix. Oman's accepts an optional
 * +968 or 00968. MOBILE_NUMBER joins all nine mobile patterns with |, and each alternative keeps
 * its own ^ and $ anchors.
 */
package com.evdezo.base_module.utilities.constants;

public interface ConstantRegexBaseModule {
    /**
     * Accepts 6 to 30 characters of any kind except line terminators, since the dot does not match
     * them by default.
     */
    String PASSWORD = "^.{6,30}$";

    /**
     * Matches 3 or 4 digits, a hyphen, then 2 to 4 letters from the Arabic Unicode block separated
     * by single whitespace characters: one letter plus one to three more.
     */
    String EGYPT_LICENSE_PLATE = "(\\b\\d{3,4}\\b[-][\\u0600-\\u06ff]{1}(?:\\s[\\u0600-\\u06ff]{1}){1,3})$";
    /**
     * Matches exactly four digits, a hyphen and three Latin letters of either case, for example
     * 1234-ABC.
     */
    String SAUDI_LICENSE_PLATE = "^[0-9]{4}-\\b[A-Za-z]{3}$";

    /**
     * The class [0-25] means 0, 1, 2 or 5, so this accepts ten digits starting 10, 11, 12 or 15,
     * for example 1012345678, with no leading 0 or country code.
     */
    String EGYPT_NUMBER = "^(1[0-25]\\d{8})$";

    //saudi operators
    String SAUDI_NUMBER = "^(579[01]\\d{5}|5(?:[013-689]\\d|7[0-36-8])\\d{6})" +
            "$";
    //Qatar operators
    String QATAR_NUMBER = "^((?:28|[35-7]\\d)\\d{6})$";
    //UAE operators
    String UAE_NUMBER = "^(5[024-68]\\d{7})$";

    //Oman operators
    String OMAN_NUMBER = "^((\\+|00)?968)?(2|7|9)\\d{7}$";

    //Bahrain operators
    String BAHRAIN_NUMBER = "^((?:3(?:[1-79]\\d|8[0-47-9])\\d|6(?:3(?:00|" +
            "33|6[16])|6(?:3[03-9]|[69]\\d|7[0-6])))\\d{4})$";

    //Kuwait operators
    String KUWAIT_NUMBER = "^((?:5(?:2(?:22|5[25])|88[58])|6(?:222|444|70[013-9]" +
            "|888|93[039])|9(?:11[01]|3(?:00|33)|500))\\d{4}|(?:5(?:[05]\\d|1[0-7]|6[56])|" +
            "6(?:0[034679]|5[015-9]|6\\d|7[67]|9[069])|9(?:0[09]|22|[4679]\\d|55|8[057-9]))\\d{5})$";

    //Jordan operators
    String JORDAN_NUMBER = "^(7(?:[78][0-25-9]|9\\d)\\d{6})$";

    // قائمة أكواد أرقام الهواتف المحمولة فقط في باكستان المتاحة
    String PAKISTAN_NUMBER = "^(3(?:[014]\\d|2[0-5]|3[0-7]|55|64)\\d" +
            "{7})$";

    //concat all above for mobile number
    String MOBILE_NUMBER = EGYPT_NUMBER + "|" + SAUDI_NUMBER + "|" +
            PAKISTAN_NUMBER + "|" + UAE_NUMBER + "|" + QATAR_NUMBER + "|" +
            KUWAIT_NUMBER + "|" + BAHRAIN_NUMBER + "|" + OMAN_NUMBER + "|" +
            JORDAN_NUMBER;


    /**
     * Like the outer constants, this nested field is implicitly public, static and final, and
     * callers reach it as NotificationID.NOTIFICATION_ID.
     */
    interface NotificationID {
        int NOTIFICATION_ID = 1;
    }
}
