package com.elvinex.carrier.utilities.constants;

/**
 * This interface contains the application activity result enums.
 */
public interface ConstantActivityResult {

  // start activity for result request codes
  int START_RESOLUTION_FOR_RESULT = 2;
  /**
   * Codes here tell results apart in onActivityResult; a new code must differ from 1 to 8.
   */
  int TAKE_IMAGE = 3;
  int TAKE_IMAGE_APPROVING = 6;
  int FilterShipments = 4;
  int Comments = 5;
  int VehiclesList = 7;
  int AssignCarriers = 8;
  /**
   * Value 1 matches Constant.Permissions.LOCATION_PERMISSION, which passes through a separate
   * permissions callback.
   */
  int DRAW_OVER_OTHER_APP_PERMISSION_REQUEST_CODE = 1;
}
