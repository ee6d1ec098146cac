/*
 * A mutable holder of seven strings with a getter and setter for each and no logic, filled by
 * callers field by field. Any field left unset stays null. Setters accept null or empty strings
 * without checks.
 */
package com.evdezo.identity_module.model;

/**
 * What a login sends: the credentials (the one-time password when one was verified) and the
 * device the app runs on.
 */
public class LoginRequestModel {
    /**
     * Fields are read only through the getters below; there is no constructor that sets them.
     */
    private String mobile;
    private String password;
    private String otp;
    private String appVersion;
    private String platform;
    private String platformVersion;
    private String deviceToken;

    /**
     * Getters return the stored values exactly as set, with no defaults or trimming.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
