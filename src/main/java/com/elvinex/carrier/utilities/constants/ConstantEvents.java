/*
 * Defines analytics event names as string constants, grouped by screen or feature: screen opens,
 * time-on-screen measures, taps, status changes and tutorial steps. The string value is the event
 * name, so renaming a constant changes nothing outside the code, while editing a value changes the
 * name that is logged. Values are matched exactly, including case and any leading, trailing or
 * doubled spaces.
 */
package com.elvinex.carrier.utilities.constants;

/**
 * This interface contains all the application analytics enums.
 */

public interface ConstantEvents {

  /**
   * Names leaving the marketplace tutorial; the request load tutorial has its own launch, time and
   * skip names further down.
   */
  String EVENT_NAME_END_MARKETPLACE_TUTORIAL = "Exited Marketplace Tutorial";

  String EventInternetOff = "Internet Closed";
  String EventGPSOff = "GPS Closed";

  String DashboardOpenScreen = "Open Dashboard";
  String DashboardTimer = "Time on Dashboard Page";
  String DashboardClickChangeDate = "Click on Date Change";
  String DashboardViewDateChanged = "Click on View Date Change";
  String ClickOnLoans = "Click on loans";

  // nav_home
  String HomeOpenScreen = "Open Map Page";
  String HomeTimer = "Time on Map Page";
  String HomeOpenGoogleMaps = "Click on Navigate via Google";

  // nav_more
  String MoreTimer = "Time on More Page";

  // nav_shipments
  String MarketPlaceOpenScreen = "Open Shipment Marketplace Page";
  String MarketPlaceTimer = "Time on Shipment Marketplace Page";
  /**
   * Begins with a space, and several tab names below also carry leading or doubled spaces; the
   * exact text is the event name, so any comparison must copy it character for character.
   */
  String MarketPlaceClickOnRecommended = " Clicks on Marketplace Recommended tab";
  String MarketPlaceClickOnRecommendedTimer = "Time on Marketplace Recommended tab";
  String MarketPlaceClickOnAll = "Clicks on Marketplace All tab";
  String MarketPlaceClickOnAllTimer = " Time on Marketplace All tab";
  String MarketPlaceClickOnDomestic = "Clicks on Marketplace Domestic tab";
  String MarketPlaceClickOnDomesticTimer = "Time on Marketplace Domestic tab";
  /**
   * Starts with two spaces, and the Cross Borders and Ports time names below contain a doubled
   * space after Time.
   */
  String MarketPlaceClickOnCrossBorders = "  Clicks on Marketplace Cross Borders tab";
  String MarketPlaceClickOnCrossBordersTimer = "Time  on Marketplace Cross Borders tab";
  String MarketPlaceClickOnPorts = "  Clicks on Marketplace Ports tab";
  String MarketPlaceClickOnPortsTimer = "Time  on Marketplace Ports tab";
  String MarketPlaceClickOnMyShippers = " Clicks on Marketplace My Shippers tab";
  String MarketPlaceClickOnMyShippersTimer = "Time on Marketplace My Shippers tab";

  String MarketPlaceClickOnShipment = "Click on Shipment on Shipment Market";
  String LoadDetailsStartTutorial = "Launch request load tutorial";
  String LoadDetailsTimeTutorial = "time on request load tutorial";
  String LoadDetailsSkipTutorial = "Skips request load tutorial";

  /**
   * Same text as PartnerShipmentsOpenScreen, so the two screens log under one name and cannot be
   * told apart by event name alone.
   */
  String MyShipmentsOpenScreen = "Open My Shipments Page";
  String MyShipmentsOpenUpcomingShipments = "Open Upcoming Shipments Tab";
  String MyShipmentsOpenHistoryShipments = "Open History Shipments Tab";

  String CarrierShipmentsOpenScreen = "Open Carrier Shipments Page";
  String CarrierShipmentsTime = "Time on Carrier Shipments Page";

  /**
   * Its value repeats MyShipmentsOpenScreen above; only PartnerShipmentsTime has text of its own.
   */
  String PartnerShipmentsOpenScreen = "Open My Shipments Page";
  String PartnerShipmentsTime = "Time on My Shipments Page";

  String ShipmentDetailsPartnerOpenScreen = "Open Partner Shipment Details Screen";
  String ShipmentDetailsMarketplaceShipmentOpenScreen =
      "Open Marketplace Shipment Details Page";
  String ShipmentDetailsMarketPlaceTime = "Time on Shipment Page";
  String ShipmentDetailsCarrierOpenScreen = "Open Carrier Shipment Details Screen";
  String ShipmentDetailsClickOnAssign = "Click on Assign Shipment to Carrier";

  String FilterShipmentsOpenScreen = "Open Search Filter Shipments Page";
  String FilterTime = "Time on Filter Page";
  String FilterShipmentsButtonAction = "Click on Define Search";
  String FilterClickOnShipment = "Click on Shipment after Search Filter";
  /**
   * Ends with a trailing space that is part of the event name.
   */
  String FilterNoShipments = "Filter Shows No Shipments Found ";

  String AvailableShipmentsOpenScreen = "Open Available Shipments Screen";
  /**
   * The text differs from MarketPlaceTimer's, so the two are logged as separate events.
   */
  String AvailableShipmentsTime = "Time on Marketplace Page";
  String MarketplaceClickOnLoad = "Click on Marketplace load";
  String MarketplaceWaitingScreen = "Viewed marketplace waiting list screen";

  /**
   * Separate names for the two entry points let the source of the assign-carriers screen be told
   * apart.
   */
  String AssignCarrierOpenScreenFromBiding = "Open Assign Carriers Screen From Bidding";
  String AssignCarrierOpenScreenFromMyShipments =
      "Open Assign Carriers Screen From My Shipments";
  String AssignCarriersSave = "Assign Carriers Action";

  // nav_shipment_details
  String ShipmentDetailsOpenScreen = "Open Shipment Details Page";

  // Vehicle type selection
  String RegisterVehiclesListOpenScreen = "Open Truck Selection";
  String RegisterVehiclesListTimer = "Time on Truck Selection";

  // Relaunch_tutorial
  String RelaunchTutorial = "Relaunch Tutorial";

  // Register
  String RegisterOpenScreen = "Open Sign Up";
  String RegisterTime = "Time on Sign Up";
  String RegisterSuccess = "Sign Up Success";
  String RegisterFailed = "Sign Up Failed";
  String RegisterBasicInfo = "Validate Mobile Number";
  String RegisterDuplicateMobileNumber = "Duplicate Mobile Number";

  // RegisterDocumentsOpenScreen
  String RegisterDocumentsOpenScreen = "Open Upload Documents Upload Page";
  String RegisterDocumentsTimer = "Time on Upload Documents";

  // CarriersSearch
  String CarriersSearch = "Search For Carrier";

  // AssignCarrierCallAccountManager
  String AssignCarrierCallAccountManager = "Call Account Manager After Bidding";
  /**
   * Records declining the account manager call, as the counterpart of the name above.
   */
  String AssignCarrierCallNotAllowed = "Don't allow call account manager after bidding";

  // SelectedCarrier
  String SelectedCarrier = "Selected a Driver";

  // ShipmentDetailsCallCarrier
  String ShipmentDetailsCallCarrier = "Click on Call Shipment Driver";

  // ShipmentDetailsCallSupport
  String ShipmentDetailsCallSupport = "Click on Phone Call Support";

  // set Comments
  String CommentsTime = "Time on Comments Window";
  String CommentsPostComment = "Send Comment for Shipment";
  String CommentsPostFailed = "Post Comment Failed";

  // Upload Images
  String UploadShipmentDocument = "Upload Shipment Document";

  // Shipment Details Interior Pages
  String ShipmentDetailsOpened = "Open shipment details slide up";
  String ShipmentDetailsAvailableShipmentOpenScreen =
      "Open Available Shipment Details Screen";
  String ShipmentDetailsClickedAccept = "Clicked on Accept";

  String StatusStartTransaction = "Click on Start Shipment";
  String StatusArrivedToDropOff = "Click on Arrival to Offload";
  String StatusArrivedToPickup = "Click on Arrival to Load";
  String StatusShipmentCompleted = "Click on Shipment Delivered";

  String AppLaunch = "App Launch";

  // Rate us dialog
  String RateShowDialogEvent = "Shown Review Dialog";
  String RateLeaveDialogEvent = "Leave Review Dialog";

  // boarding
  String BoardingOpenScreen = "Open On Boarding Screen";
  String BoardingSkipOnBoarding = "Skip On Boarding";
  String BoardingFinishOnBoarding = "Finish On Boarding";
  // pendingVerification
  String PendingVerificationOpenScreen = "Open Pending Verification Screen";

  String PendingVerificationMarketPlace = "View Marketplace - Verification Page";
  String LaunchTutorialFromPendingApproval =
      "Launch Tutorial From Pending Approval Screen";

  // Rating
  String RatingShipment = "Click on Shipment Rating";

  // GeoFence
  String CarrierEnterGeoFence = "Enter GeoFence";
  /**
   * Enter and exit names carry no identity of the fence, so which fence was crossed is not part of
   * the name.
   */
  String CarrierExitGeoFence = "Exit GeoFence";

  // Running
  String HeadingToPickupLocation = "Heading to Pickup Location";
  String HeadingToDestinationLocation = "Heading to Destination Location";

  // forceLogout
  String LogoutForce = "Force Logout";

  // liveTrack
  String StartShipment = "Start Shipment";
  /**
   * StartShipment and PickupLocation above differ in text from StatusStartTransaction and
   * StatusArrivedToPickup, so they count as separate events.
   */
  String CancelShipment = "Cancel Shipment";
  String DropOffLocation = "At DropOff Location";
  String PickupLocation = "At Pickup Location";

  /**
   * The text is all uppercase, unlike its neighbours, and the case is part of the name.
   */
  String IO_CARRIER = "IO CARRIER";

  // MarketPlaceBidOnShipment
  String MarketPlaceBidOnShipment = "Bid on Shipment";
  /**
   * Its text is Bid on Available Shipment, close to MarketPlaceBidOnShipment's Bid on Shipment but
   * a distinct event.
   */
  String AssignCarrierToShipment = "Bid on Available Shipment";
  String MarketPlaceFailBidding = "Bid on Shipment Fail";

  String MarketPlaceZeroAvailableShipments = "Zero Available Shipments";
  // home
  String ProcessDeath = "Process Death and Memory cache loss";

  // VersionValidation
  String VersionValidationDialog = "Shown Force Update Dialog";
  String VersionValidationUpdateClicked = "Version Validation Update Clicked";

  // GamificationEvents
  String BookLoad = "Book Load";
  /**
   * Spotlights are numbered 1 to 6, each with a view and a time name, so adding a seventh step
   * needs a new pair here.
   */
  String LoadCardViewSpotlight1 = "View load card spotlight 1";
  String LoadCardTimeSpotlight1 = "Time on load card spotlight 1";
  String LoadCardViewSpotlight2 = "View load card spotlight 2";
  String LoadCardTimeSpotlight2 = "Time on load card spotlight 2";
  String LoadCardViewSpotlight3 = "View load card spotlight 3";
  String LoadCardTimeSpotlight3 = "Time on load card spotlight 3";
  String LoadCardViewSpotlight4 = "View load card spotlight 4";
  String LoadCardTimeSpotlight4 = "Time on load card spotlight 4";
  String LoadCardViewSpotlight5 = "View load card spotlight 5";
  String LoadCardTimeSpotlight5 = "Time on load card spotlight 5";
  String LoadCardViewSpotlight6 = "View load card spotlight 6";
  String LoadCardTimeSpotlight6 = "Time on load card spotlight 6";
  /**
   * One skip name covers all spotlight steps, so the step that was skipped is not part of the
   * name.
   */
  String LoadCardSkipSpotlight = "Skipped spotlight";
  String RequestLoad = "Click on request a load";
  String MarketPlaceClickOnFirstLoad = "Clicks on first load";
  String PlaceBet = "Place Bet";

  // ProfileUpdate events
  String ProfileTimeOnUpdateCarrierInfo = "time on personal info";
  /**
   * These profile and load time names are all lowercase, unlike most names above, and the case is
   * kept as written.
   */
  String ProfileTimeOnUpdateDocuments = "time on update required doc";
  String ProfileTimeOnUpdatePreferences = "time on update preferences";
  String ProfileTimeOnVehicleInfo = "time on driving and vehicle info";
  // Load Events
  String TimeOnUpcomingShipments = "time on upcoming loads";
  String TimeOnPastShipments = "time on past loads";
}
