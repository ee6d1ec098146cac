/*
 * Gathers each backend service's base address as a compile-time string constant ending in a slash,
 * so endpoint paths can be appended directly. Nine of these repeat the bases in
 * Constant.ServiceURL as separate fields, so editing one copy leaves the other unchanged.
 */
package com.elvinex.carrier.utilities.constants;

/**
 * This interface contains the application Base URL.
 */

public interface ConstantBaseServiceURL {

  // Base Url
  String TRANSACTIONS_BASE = "https://transactions.services.example/api/";
  String TRACKING_BASE = "https://tracking.services.example/api/";
  String BASE_ACCOUNTS = "https://accounts.services.example/api/";
  String COMMENTS_BASE = "https://comments.services.example/api/";
  String STORAGE_BASE = "https://storage.services.example/api/";
  String REVIEWS_BASE = "https://reviews.services.example/api/";
  String BASE_APP_VERSIONING_STAGING = "https://appversioning.services.example/api/";
  String STATIC_BASE = "https://static.services.example/api/";
  String TAGS_BASE = "https://tags.services.example/api/";
  // Financial API
  String FINANCIAL_BASE = "https://financials.services.example/api/";
  // Payment API
  String PAYMENT_BASE = "https://payments.services.example/api/";


}
