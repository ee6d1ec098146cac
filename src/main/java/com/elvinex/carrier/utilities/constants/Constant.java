/*
 * Groups the app's fixed values into nested interfaces by purpose: permission and dialog request
 * codes, error codes, service request codes, service URLs, tuning values and header names, intent
 * extra keys, and notification ids. Interface fields are implicitly public, static and final, so
 * each is a compile-time constant that the compiler copies into every class using it, and after a
 * value changes every user must be rebuilt. ServiceCode and ServiceURL entries for the same call
 * share a name, but nothing links them beyond that.
 */
package com.elvinex.carrier.utilities.constants;

/**
 * This interface contains the application constants.
 */
public interface Constant {

  // Shared preferences file name
  String PREF_NAME = "Carrier";

  // Activity result permission request
  interface Permissions {
    // Permission Request code
    int LOCATION_PERMISSION = 1;
    /**
     * The values in this group are 1, 3 and 4, each distinct, so a result callback can tell which
     * of these requests returned.
     */
    int INTERNET_SETTINGS_DIALOG = 3;
    int GPS_SETTINGS_DIALOG = 4;
  }

  interface ErrorCodes {
    /**
     * Values 1 and 2 are set by the app itself, while the codes below mirror HTTP status codes
     * returned by the server.
     */
    int NO_INTERNET = 1;
    int LOGIN_FAILED = 2;
    // errors from server
    int LOGIN_FAIL = 401;
    int BAD_REQUEST = 400;
    /**
     * Shares 401 with LOGIN_FAIL, so a 401 response matches both names, and the two cannot appear
     * as separate case labels in one switch.
     */
    int UNAUTHORIZED_USER = 401;
    int USER_NOT_FOUND = 404;
    int CONFLICT_ADD_USER = 409;
    int SOMETHING_WENT_WRONG = 500;
  }

  // Service request codes
  interface ServiceCode {
    // Accounts
    int ACCOUNTS_GET_DRIVER_INFO = 102;
    /**
     * Codes are mostly grouped in ranges per service (accounts 1xx, tracking 2xx, reviews 5xx,
     * storage 6xx, comments 7xx, tags 8xx), and every value in ServiceCode is distinct, so a
     * single switch can route each response by its code.
     */
    int ACCOUNTS_UPDATE_DRIVER_PROFILE = 103;
    int ACCOUNTS_GET_CARRIER_MISSING_ESSENTIAL_FIELDS = 104;
    int ACCOUNTS_GET_CARRIERS = 106;
    int ACCOUNTS_SIGNUP = 107;

    // Comments
    int COMMENTS_ADD_COMMENT = 700;
    int COMMENTS_GET_TRANSACTION_COMMENTS = 701;

    // Job
    int JOBS_GET_NEAREST = 419;

    // Reviews
    int REVIEWS_ADD_QUESTIONS = 500;
    int REVIEWS_GET_SURVEYS = 501;
    int REVIEWS_SKIP_REVIEW = 502;

    // Storage
    int STORAGE_UPLOAD_DOCUMENT = 600;
    int STORAGE_GET_TRANSACTION_DOCUMENTS = 601;
    int STORAGE_UPLOAD_CARRIER_DOCUMENT = 602;
    int STORAGE_GET_ACCOUNT_DOCUMENTS = 603;

    // Tracking
    int TRACKING_UPDATE_LOCATION = 200;

    // Tag
    int TAGS_ADD_TAG = 801;
    int TAGS_GET_TAGS = 802;

    //version controller
    int VERSION_VALIDATE = 1000;
  }

  // Service url
  interface ServiceURL {

    // Base Url
    String TRANSACTIONS_BASE = "https://transactions.services.example/api/";
    String TRACKING_BASE = "https://tracking.services.example/api/";
    String BASE_ACCOUNTS = "https://accounts.services.example/api/";
    String COMMENTS_BASE = "https://comments.services.example/api/";
    String STATIC_BASE = "https://static.services.example/api/";
    String STORAGE_BASE = "https://storage.services.example/api/";
    String REVIEWS_BASE = "https://reviews.services.example/api/";
    String TAGS_BASE = "https://tags.services.example/api/";
    String BASE_APP_VERSIONING_STAGING = "https://appversioning.services.example/api/";

    // End Points
    // Account service
    String ACCOUNTS_SIGN_UP = BASE_ACCOUNTS + "accounts/signup";
    /**
     * Each endpoint is a base constant plus a path, and since both parts are constants the
     * concatenation is itself a compile-time constant, so changing a base changes every endpoint
     * built on it.
     */
    String ACCOUNTS_GET_DRIVER_INFO = BASE_ACCOUNTS + "driver/GetDriverDetailedProfile";
    String ACCOUNTS_UPDATE_DRIVER_PROFILE = BASE_ACCOUNTS +
        "driver/UpdateDriverDetailedProfile";
    String ACCOUNTS_GET_CARRIER_MISSING_ESSENTIAL_FIELDS = BASE_ACCOUNTS +
        "driver/GetCarrierMissingEssentialFields";
    String ACCOUNTS_GET_CARRIERS = BASE_ACCOUNTS + "partner/GetsUsers";
    // Comments service
    String COMMENTS_ADD_COMMENT = COMMENTS_BASE + "Comments/AddComment";
    String COMMENTS_GET_TRANSACTION_COMMENTS = COMMENTS_BASE + "Comments/GetTransactionComments";

    // Reviews service
    String REVIEWS_ADD_QUESTIONS = REVIEWS_BASE + "reviews/AddAnswers";
    String REVIEWS_GET_SURVEYS = REVIEWS_BASE + "reviews/GetSurveys";
    String REVIEWS_SKIP_REVIEW = REVIEWS_BASE + "reviews/SkipReview";

    // Storage service
    String STORAGE_UPLOAD_DOCUMENT = STORAGE_BASE + "transaction/upload";
    String STORAGE_UPLOAD_CARRIER_DOCUMENT = STORAGE_BASE + "account/upload";
    String STORAGE_GET_ACCOUNT_DOCUMENTS = STORAGE_BASE + "account/getAccountDocuments";

    // Tracking service
    String TRACKING_UPDATE_LOCATION = TRACKING_BASE + "tracking/updatelocation";
    String TRACKING_GET_NOTIFICATION_STATUS = TRACKING_BASE +
        "tracking/GetTrackingNotificationStatusByAccountKey";

    // Transaction Service
    String JOBS_GET_NEAREST = TRANSACTIONS_BASE + "jobs/GetNearestNJobs";
    String NEW_BULK_CREATION_URL = TRANSACTIONS_BASE + "transactions/NewBulkCreation";

    // Tag service
    String TAGS_ADD_TAG = TAGS_BASE + "tags/AddTag";
    String TAGS_GET_TAGS = TAGS_BASE + "tags/GetEntityTagsByCategory";

    // Get Version Validation
    String VERSION_VALIDATE = BASE_APP_VERSIONING_STAGING + "version/validate";
  }

  /**
   * Holds timer values, limits, survey keys, request header names and fixed identifiers; the units
   * of the timer and size values depend on the code that reads them.
   */
  interface ConstantValues {
    int LOCATION_TRIP_HANDLER = 1000;
    int SHOW_ADDRESSES_TIMER = 100;
    int SWIPE_BUTTON_HANDLER_TIMER = 1000;
    /**
     * -1 matches what List.indexOf returns for an absent element, so results of such lookups can
     * be compared with it directly.
     */
    int NOT_FOUND = -1;
    int MY_SHIPMENTS_PAGE_SIZE = 20;
    int MAXIMUM_IMAGE_SIZE = 400;
    int MAXIMUM_NUMBERS_OF_LOCATIONS = 30;
    int MAP_ZOOM = 16;
    // Post Trip ConstantValues
    String CUSTOMER_SUPPORT_NUMBER = "01000000000";
    String SURVEY_TRANSACTION_TYPE_KEY = "trn1e34291";
    String POST_TRIP_RATING_SURVEY_KEY = "sureba4002710b579d9";
    // request headers ConstantValues
    String APP_KEY = "CrrApp";
    /**
     * These two are the names of request headers; the values sent under them are not held here.
     */
    String ACCOUNT_KEY = "x-sft-accountkey";
    String ACCOUNT_TOKEN = "x-sft-token";
    /**
     * CARRIER_KEY here holds an identifier value and differs from Extra.CARRIER_KEY, which is a
     * bundle key, so the enclosing interface must be named to pick the right one.
     */
    String CARRIER_KEY = "rl29823";
    String PARTNER_KEY = "rl23879";
    String PARTNER_IO_KEY = "enteee3d57d82c7a013";
    String PARTNER_PAKISTAN_IO_KEY = "ent98d17369ea32a18b";
    String PARTNER_SAUDI_IO_KEY = "ent26f8f09a49a01e40";
    String PARTNER_PIERRE_ENTITY_KEY = "ent4f21604816fda879";
    String ROLE_CARRIER = "rl3782874782";
    String FONT_PATH = "fonts/noto_kufi_arabic.ttf";
    /**
     * Holds a BCP 47 language tag for Arabic as used in Egypt.
     */
    String culture = "ar-EG";
  }

  // Application Extras
  interface Extra {

    /**
     * Keys under which values are stored in intent extras or bundles; a second value put under an
     * equal key replaces the first, so keys must stay distinct unless two names are meant to reach
     * the same entry.
     */
    String DESTINATION_LOCATION = "DESTINATION_LOCATION";

    String PICKUP_LOCATION = "PICKUP_LOCATION";
    String MOBILE_NUMBER = "mobile_number";
    String VEHICLE_MODEL = "vehicle_model";

    String TRANSACTION_REFERENCE_MODEL = "Transaction Reference Model";
    String POSITION = "POSITION";

    String DISTANCE = "DISTANCE";

    String BIRTH_DATE = "BIRTH_DATE";
    String REFERENCE_NUMBER = "REFERENCE_NUMBER";
    String JOB_KEY = "JOB_KEY";
    String TRANSACTION_KEY = "TRANSACTION_KEY";
    String CARRIER_KEY = "CARRIER_KEY";
    //deep link
    String DEEP_LINK = "deep-link";
    String CARRIERS = "CARRIERS";

    String RECOMMENDED_TRANSACTIONS = "Recommended";
    String ALL_TRANSACTIONS = "all_tab";
    String CROSS_BORDERS_TAB_TRANSACTIONS = "Cross_borders_tab";
    String PORTS_TAB_TRANSACTIONS = "Ports_tab";

    String COMMODITY = "COMMODITY";
    String WEIGHT = "WEIGHT";
    String BIDDING_VALUE = "BIDDING_VALUE";
    // key of shipment in extra will be used in more screens
    String TRANSACTIONS_HOSTING_VIEW_TYPE = "TRANSACTIONS_HOSTING_VIEW_TYPE";
    String SHIPMENT_MODEL = "SHIPMENT_MODEL";
    String SHIPMENT_KEY = "SHIPMENT_KEY";
    /**
     * Same text as SHIFT_STATUS below, so both names read and write one extra entry.
     */
    String SHIPMENT_STATUS = "SHIPMENT_STATUS";

    String MAIN_DESTINATION = "Destination";
    String IS_GROUPED_BY_PAYMENT_STATUS = "isGroupedByPaymentStatus";

    // To get the type of type of transaction in case (upcoming or passed)
    String SHIFT_STATUS = "SHIPMENT_STATUS";
    String FILTERED_MODEL = "filteredModel";
    String FILTERED_DATE = "filteredDate";

    String ACCESSORIES = "ACCESSORIES";
    // Request Load
    String COMMENTS = "COMMENTS";

    String ADD_CARRIER_REQUEST_MODEL = "ADD_CARRIER_REQUEST_MODEL";

    String SCREEN_MODE = "SCREEN_MODE";
    String PROFILE = "Profile";

    // Account keys
    String ACCOUNT_NAME = "ACCOUNT_NAME";
    String ACCOUNT_TYPE = "ACCOUNT_TYPE";
    String TOKEN_TYPE = "TOKEN_TYPE";
    String OTP = "OTP";
    String ACCOUNT_MANAGER = "ACCOUNT_MANAGER";

    String CONTACT_MODELS = "CONTACT_MODELS";
    String ENUM_SHIPMENT_TIME = "ENUM_SHIPMENT_TIME";
    String ENUM_TRANSACTION_TYPE = "ENUM_TRANSACTION_TYPE";
    String ENUM_SHIPMENT_TYPE = "ENUM_SHIPMENT_TYPE";

    String ENUM_BID_TYPE = "EnumBidType";
    String CARRIER_MODEL = "CARRIER_MODEL";

    String VEHICLE_TYPE = "VEHICLE_TYPE";

    String DOCUMENTS_LIST = "DOCUMENTS_LIST";

    String DOMESTIC_TAB_TRANSACTIONS = "Domestic_tab";

    String ENUM_DISPLAY_TRANSACTIONS_TYPE = "ENUM_DISPLAY_TRANSACTIONS_TYPE";

    String ASSIGNED_CARRIERS = "ASSIGNED_CARRIERS";
  }

  /**
   * Ids passed when posting notifications; posting again with an id already in use replaces the
   * notification shown under it.
   */
  interface NotificationID {
    int NOTIFICATION_ID = 1;

    int UPDATE_LOCATIONS_SERVICE = 2;
    /**
     * Both location-service ids are 2, so they share one notification slot.
     */
    int UPDATE_LOCATIONS_SERVICE_OREO = 2;
  }
}
