/*
 * Defines the fixed set of result codes, each pairing a numeric status with a readable message,
 * and converts between a number and its constant. Codes are grouped loosely by feature area but
 * are not contiguous or ordered: the search range starts at 260001, detail codes use 100001
 * upward, and several constants reuse the same message text. forValue lazily builds a map from
 * code to constant on its first call and answers every later lookup from it. of is a second name
 * for the same lookup.
 */
package com.belmeto.sdk.models.common;

import java.util.EnumSet;
import java.util.Hashtable;

public enum StatusInfo {
    /**
     * Every code must stay unique, because forValue indexes by code: a second constant with an
     * existing number would replace the first in the map, and the first could no longer be found
     * by number.
     */
    Success(0, "Success"),
    UnknownError(1, "UnknownError"),
    LoginInvalidUsername(2,"Invalid username"),
    LoginInvalidPassword(3,"Invalid password"),
    LoginUserDoesNotExist(4,"User does not exist"),
    LoginPleaseVerifyEmail(5,"Please verify email address before logging in"),
    LoginUserAccountLocked(6,"Your account is locked"),
    LoginUserAccountDeleted(7, "Your account is deleted"),
    LoginAlreadyLoggedIn(8,"You are already logged in"),
    LoginUnknownError(9,"Unknown login error"),
    LoginInvalidUserNameOrPassword(10,"Invalid username or password"),
    ManagementRequestCannotBeNull(11,"request cannot be null"),
    ManagementUserNameIsRequired(12,"UserName is required"),
    ManagementPasswordIsRequired(13,"Password is required"),
    ManagementPortalUrlIsRequired(14,"Portal url is required"),
    ManagementDXChangeUrlIsRequired(15,"DXChange url is required"),
    ManagementErrorWhileInsertingSubscriber(16,"Error while inserting subscriber"),
    ManagementOneOrMoreFieldsAreRequired(17,"One or more fields are required"),
    ManagementIDIsRequired(18,"Subscriber id is required"),
    ManagementSubscriberTokenIsRequired(19,"Subscriber token is required"),
    AuthenticateRequestCannotBeNull(20,"Request cannot be null"),
    AuthenticateApplicationIDIsRequired(21,"Application id is required"),
    OneOrMoreFieldsAreRequired(22,"One or more fields are required"),
    AuthenticateNoSuchApplication(23,"No such application"),
    LocationSearchQueryStringCannotBeNull(24, "Query string cannot be null"),
    SearchPageNoItemsFound(25,"No items found"),
    ResourcesNotFound(26,"Resource not found"),
    CartNoItemFoundForGivenId(27,"No item found for fiven id"),
    SearchPagesErrorWhileSorting(28,"Error occurred while soring with given parameter"),
    BookCartContactInformationMissing(29,"Contact information is required"),
    BookCartLoginIsRequired(30,"Login is required"),
    BookCartAtLeastOneItemInCartIsRequiredForBook(31,"Cart requires at least one item to perform booking"),
    /**
     * Uses 111111 rather than the next small number, so it sits apart from its BookCart
     * neighbours; the later BookCartInsufficientBalance takes 111112.
     */
    BookCartUnknownErrorOccurred(111111,"Unknown error occurred while performing book cart"),
    PaymentGatewayTokenIsRequired(32,"Token is required to check status"),
    ManagementSubscriberNotFound(33,"Couldn't find subscriber"),

    SearchRequestCannotBeNull(260001,"Request cannot be null"),
    SearchFromLocationRequired(260002,"FromLocation name is required"),
    SearchToLocationRequired(260003,"ToLocation name is required"),
    SearchStartDateRequired(260004,"Start date is required"),
    SearchEndDateRequired(260005,"End date is required"),
    SearchPaxInfoRequired(260006,"Pax Info detail is required"),
    SearchPaxInfoItemRequired(260007,"Pax Info item detail is required"),
    SearchPaxInfoTypeRequired(260008,"Pax Info type is required"),
    SearchPaxInfoQuantityRequired(260009,"Pax Info quantity is required OR more than 0 "),
    TripTypeRequired(260010, "TripType is required"),
    SearchPrefrenceRequired(260011, "Prefrence is required"),
    SequenceNumberRequired(260012, "Sequence Number is required"),


    DetailRequestCannotBeNull(100001,"Request cannot be null"),
    DetailTokenRequired(100002,"Token is required"),
    DetailDataRequired(100003,"Data is required"),
    DetailNoItemsFoundRequired(100004,"No items found"),
    DetailTokenDoesNotExist(100005,"Token does not exist"),
    DetailTokenResponseDoesNotExist(100006,"Search response does not exist"),

    EntityIDRequired(28001,"EntityID is required"),
    EmailRequired(30001,"Email is required"),
    PasswordRequired(30002,"Password is required"),
    PortalAdminLoginDisabled(30003,"Login for portal admin is disabled"),
    OpenUserIDRequired(31001,"OpenUserID is required"),
    OpenUserRequired(31002,"OpenUserKey is required"),
    LoginNameRequired(32001,"Login Name is required"),
    FirstNameRequired(32002,"First Name is required"),
    LastNameRequired(32003,"Last Name is required"),
    CountryIDRequired(32004,"CountryID is required"),
    UserDetailsErrorWhileGettingDetails(260013,"Error while getting user details"),
    UserDetailsNotLoggedIn(260014,"User is not logged in"),
    SearchNoItemsFound(260015,"No Items Found"),
    SearchUnknownError(260016,"Unknown Error"),
    SearchPageConversionFactorNotFound(260017,"Conversion Factor for the selected currency not found"),
    UpdateUserErrorWhileInsertingUser(260018,"Error while inserting/updating user details"),
    UserSignupInvalidOtp(260019,"Invalid OTP number"),
    OtpVerificationPhoneNumberOrCountryCodeIsMissing(260020,"Phone number or country code is missing"),
    QRCodeRequired(260021,"QR Code is required"),
    LongitudeRequired(260022,"Longitude is required"),
    LatitudeRequired(260023,"Latitude is required"),
    CheckInPaxError(260024,"Error while doing checkin Pax"),
    UpdateTrackingStatusError(260025,"Error while updating Bus tracking status"),
    ScheduleIDRequired(260026,"ScheduleID is required"),
    JourneyStatusRequired(260027,"JourneyStatus is required"),
    JourneyStatusInvalid(260028,"JourneyStatus is invalid"),
    CartItemsAlreadyLocked(41001,"One or more items in cart are already locked"),
    CartAvailabilityChanged(260030,"Cart availability changed"),
    SignupUserAlreadyExists(260029,"User already exists"),
    UserPhoneNumberAlreadyExists(260031,"Phone number already taken"),
    LoginEmailDoesNotExist(260032,"Email id does not exist"),
    LoginPasswordAttemptLimitExceeded(260033,"Login attempt exceeded"),

    BookCartInsufficientBalance(111112,"Agent has insufficient balance"),
    CancellationFailure(37001,"Cancellation Failure");


    /**
     * Numeric code; forValue uses it as the map key and toValue returns it.
     */
    private int status;
    /**
     * Human-readable message, not required to be unique across constants.
     */
    private String description;


    StatusInfo(int status, String description){
        this.status=status;
        this.description=description;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Replaces the code on the single shared constant, so every holder of it sees the change; the
     * map built by forValue keeps the code each constant had when the map was filled.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Map from code to constant, left null until the first forValue call fills it.
     */
    private static Hashtable<Integer, StatusInfo> statusInfoIndex;

    /**
     * Returns the constant whose code equals value, or UnknownError when none matches; for example
     * forValue(260002) gives SearchFromLocationRequired and forValue(99) gives UnknownError.
     * Because UnknownError itself has code 1, a result of UnknownError does not tell a caller
     * whether the number was 1 or unrecognised.
     */
    public static StatusInfo forValue(int value) {
        // Builds the map only once, on the first call, walking the constants in declaration order.
        if(statusInfoIndex == null){
            statusInfoIndex = new Hashtable<Integer, StatusInfo>();
            for (StatusInfo info : EnumSet.allOf(StatusInfo.class)){
                statusInfoIndex.put(info.getStatus(), info);
            }
        }
        // The int is boxed to Integer for the lookup; the containsKey check picks the fallback
        // instead of returning null for an unknown code.
        if (statusInfoIndex.containsKey(value)){
            return statusInfoIndex.get(value);
        }
        return StatusInfo.UnknownError;
    }

    /**
     * Returns the code of the given constant; a null argument throws NullPointerException.
     */
    public static int toValue(StatusInfo statusInfo){
        return statusInfo.getStatus();
    }

    /**
     * Same lookup as forValue, including the UnknownError fallback.
     */
    public static StatusInfo of(int value) {
        return forValue(value);
    }
}
