package com.elvinex.carrier.utilities.constants;

/**
 * This interface contains the application Default Values.
 */
public interface ConstantDefaultValues {

  /**
   * 60 * 1000 = 60000; read as milliseconds, that is one minute.
   */
  int TIMER_GET_TRANSACTIONS = 60 * 1000;
  int TIMER_IN_TRANSACTION = 60 * 1000;

  String TRANSACTION_SURVEY_KEY = "surdf2b652a126d506a";
}
