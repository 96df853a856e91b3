/*
 * Holds a response with an int errorCode, a message, a data string, a licenseType and an
 * is_translation flag, all stored as given with no checking here.
 */
package com.selviro.ai.data.response;

import com.google.gson.annotations.SerializedName;

public class LicenseResponse {

    /**
     * Defaults to 0 when no value is supplied, so an absent code reads the same as a code of 0.
     */
    private int    errorCode;
    private String message;
    private String data;
    /**
     * Starts as "0", so a record built by the no-argument constructor keeps "0" when no value for
     * this field is supplied, unlike the other strings, which stay null.
     */
    private String licenseType = "0";
    @SerializedName("is_translation")
    private String isTranslation;

    public String getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getIsTranslation() {
        return isTranslation;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public String getMessage() {
        return message;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setIsTranslation(String isTranslation) {
        this.isTranslation = isTranslation;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LicenseResponse{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                ", licenseType='" + licenseType + '\'' +
                ", isTranslation='" + isTranslation + '\'' +
                '}';
    }
}
