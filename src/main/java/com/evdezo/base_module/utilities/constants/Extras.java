/*
 * Defines the string keys used to store and read extras such as notification title, body and
 * metadata, document-capture state, app and wallet mode enums, and shipment and carrier data. The
 * keys are case-sensitive and mixed in style, so readers must use the same constant as writers
 * rather than a retyped literal.
 */
package com.evdezo.base_module.utilities.constants;

public interface Extras {
    String HAS_DOC_TYPE = "hasDocType";
    String NOTIFICATION_META_DATA = "notification_metadata";
    String NOTIFICATION_BODY = "notification_body";
    String NOTIFICATION_TITLE = "notification_title";
    String Is_DOCUMENT_CROPPED = "isDocumentCropped";
    String RETAKE_CLICK_COUNT = "retakeClickCount";
    String selectedImage = "selectedImage";
    String imageDocType = "ImageDocType";
    String ENUM_WALLET_MODE = "enumWalletMode";
    String ENUM_APP_NAME = "enumAppName";
    String mixpanelToken = "MixpanelToken";
    String SHIPMENT_KEY = "SHIPMENT_KEY";
    String ENUM_TRANSACTION_TYPE = "ENUM_TRANSACTION_TYPE";
    String CARRIER_MODEL = "CARRIER_MODEL";
    String CARRIER_TO_SHIPMENT_DETAILS = "CARRIER_TO_SHIPMENT_DETAILS";
}
