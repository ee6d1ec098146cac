package com.evdezo.base_module.navigation

/**
 * Key strings for extras passed between screens, kept here so the sender and the receiver use the
 * same literal.
 */
object NavigationExtras {
    const val MOBILE_NUMBER = "mobile_number"
    const val COUNTRY = "country"
    const val PERSONA_TYPE = "persona_type"
    /**
     * Keys mix snake_case, camelCase and upper case, so readers must use these constants rather
     * than retyping the string.
     */
    const val OTP_MODEL = "otpModel"
    const val HOME_NAVIGATION_KEY = "HOME_NAVIGATION_KEY"
    const val ENUM_DISPLAY_TRANSACTIONS_TYPE = "ENUM_DISPLAY_TRANSACTIONS_TYPE"
    const val INJECTOR = "injector"
    const val MAIN_DESTINATION = "Destination"
    const val TRUCK_KEY = "truckKey"
    const val ON_CARRIER_USER_REGISTERED_LISTENER = "onCarrierUserRegisteredListener"
    const val APP_NAME = "AppName"
    const val TERMS_CONDITIONS_URL = "TERMS_CONDITIONS_URL"
    const val MIX_PANEL_TOKEN_KEY = "MIX_PANEL_TOKEN_KEY"
    const val VEHICLE_MODEL = "vehicle_model"
    const val ENABLE_NEW_TRUCK_CREATION = "enable_new_truck_creation"

}
