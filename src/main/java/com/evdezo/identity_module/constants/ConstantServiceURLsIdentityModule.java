/*
 * Endpoint URL constants for account, partner, OTP and tag services. Each endpoint is built by
 * appending a path to one of two base URLs, so changing a base moves every endpoint built from it.
 * Interface fields are implicitly public static final, and these concatenations are compile-time
 * constants, so referencing classes inline the values and must be recompiled after an edit.
 */
package com.evdezo.identity_module.constants;

/**
 * services url constants for this module.
 */
public interface ConstantServiceURLsIdentityModule {

    /**
     * URLS.
     */
    String BASE_ACCOUNTS =  "https://accounts.freight-platform.example/api/";
    /**
     * Only GET_ENTITY_TAGS is built on this base; every other endpoint here uses BASE_ACCOUNTS.
     */
    String TAGS_BASE =  "https://tags.freight-platform.example/api/";

     /**
     * Login Screen APIs URLs.
     **/
    String ACCOUNTS_LOGIN = BASE_ACCOUNTS + "accounts/login";

    String ACCOUNTS_VALIDATE_TOKEN = BASE_ACCOUNTS + "accounts/validateToken";

    /**
     * Update Password APIs URLs.
     **/
    String ACCOUNTS_UPDATE_PASSWORD = BASE_ACCOUNTS + "accounts/changePassword";

    String ACCOUNTS_UPDATE_AGREE_TERMS = BASE_ACCOUNTS + "terms/AddAccountTerm";

    /**
     * Forget Password APIs URLs.
     **/
    String ACCOUNTS_FORGET_PASSWORD = BASE_ACCOUNTS + "accounts/forgetPassword";

    /**
     * Logout APIs URLs.
     **/
    String ACCOUNTS_LOGOUT = BASE_ACCOUNTS + "accounts/logout";

    /**
     * Carrier Team APIS URL.
     **/

    String ACCOUNTS_ADD_CARRIER = BASE_ACCOUNTS + "partner/addUser";
    /**
     * Same path as ACCOUNTS_ADD_CARRIER under a v2/ prefix; both stay defined as separate
     * endpoints.
     */
    String ACCOUNTS_ADD_CARRIER_V2 = BASE_ACCOUNTS + "v2/partner/addUser";

    String ACCOUNTS_CARRIER_SIGN_UP = BASE_ACCOUNTS + "v2/driver/Signup";

    String ACCOUNTS_DELETE_CARRIER = BASE_ACCOUNTS + "partner/DeleteDriver";



    /**
     * Partner Profile Edit API URLs.
     **/
    String EDIT_PARTNER = BASE_ACCOUNTS + "partner/EditPartner";


    /**
     * OTP APIs URLs.
     **/
    String VALIDATE_MOBILE_NUMBER = BASE_ACCOUNTS + "accounts/ValidateMobileNumber";

    String GENERATE_OTP = BASE_ACCOUNTS + "accounts/GenerateOtp";

    String VALIDATE_OTP = BASE_ACCOUNTS + "accounts/ValidateOtp";

    /**
     * The one endpoint on the tags host rather than the accounts host.
     */
    String GET_ENTITY_TAGS = TAGS_BASE + "tags/getEntitiesTagsByCategories";

    String GET_ACCOUNT_ADDRESSES = BASE_ACCOUNTS + "accounts/GetAccountAddresses";

    String GET_ENTITY_PARTNERS = BASE_ACCOUNTS + "partner/getPartners";

    String GET_GOS_ENTITIES = BASE_ACCOUNTS + "shipper/GetGOSEntities";

    String GET_SHIPPER_COMMODITIES = BASE_ACCOUNTS + "shipper/GetShipperCommodities";

    String GET_PARTNER_PUBLIC_PROFILE = BASE_ACCOUNTS + "partner/GetPartnersPublicProfiles";

}
