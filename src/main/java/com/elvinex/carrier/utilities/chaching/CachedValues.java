package com.elvinex.carrier.utilities.chaching;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdezo.transactions_api_module.model.CarrierModel;

import java.util.ArrayList;

/**
 * This class is used to cache values of screens data.
 */
public class CachedValues {

  /**
   * Null means nothing is cached; both clearCashedValue and passing null to the setter put it back
   * here.
   */
  @Nullable
  private static ArrayList<CarrierModel> carriersArrayList;

  /**
   * returns an empty list if carriersArrayList is null.
   * @return carriersArrayList
   */
  @NonNull
  public static ArrayList<CarrierModel> getCarriersArrayList() {
    // Read once into a local so a clear between the check and the return cannot yield null. A
    // cached list is handed out as the same instance. The empty fallback is new on each call, so
    // adding to it caches nothing.
    ArrayList<CarrierModel> carriersArrayList = CachedValues.carriersArrayList;
    return carriersArrayList == null ? new ArrayList<>() : carriersArrayList;
  }

  /**
   * set carriers list.
   * @param carriersArrayList the carriers to cache
   */
  public static void setCarriersArrayList(@Nullable ArrayList<CarrierModel> carriersArrayList) {
    CachedValues.carriersArrayList = carriersArrayList;
  }

  /**
   * clear the cached carriers list.
   */
  public static void clearCashedValue() {
    carriersArrayList = null;
  }

}
