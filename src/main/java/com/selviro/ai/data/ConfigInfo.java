/*
 * Carries app and device identity values that Gson maps through @SerializedName, so JSON keys such
 * as package_name and device_cid fill the camelCase fields. Every field is a String with a plain
 * getter and setter and no validation. A key missing from the JSON leaves its field null, and an
 * extra key is ignored. The license values sit beside the device ones as separate fields, so
 * setting one group never changes the other.
 */
package com.selviro.ai.data;

import com.google.gson.annotations.SerializedName;

public class ConfigInfo {

    // APP的包名
    @SerializedName("package_name")
    private String packageName;

    @SerializedName("bundle_id")
    private String bundleId;

    // 签名
    @SerializedName("app_sign_sha_256")
    private String appSignSha256;

    // 设备CID
    @SerializedName("device_cid")
    private String deviceCid;

    // 设备BID
    @SerializedName("device_bid")
    private String deviceBid;

    // 设备PID
    @SerializedName("device_pid")
    private String devicePid;

    //　授权类型
    @SerializedName("auth_type")
    private String authType;

    /**
     * Set separately from deviceBid and devicePid, so a license id and a device id can differ for
     * the same object.
     */
    @SerializedName("license_bid")
    private String licenseBid;
    @SerializedName("license_pid")
    private String licensePid;

    public String getAppSignSha256() {
        return appSignSha256;
    }

    public String getAuthType() {
        return authType;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getDeviceBid() {
        return deviceBid;
    }

    public String getDeviceCid() {
        return deviceCid;
    }

    public String getDevicePid() {
        return devicePid;
    }

    public String getLicenseBid() {
        return licenseBid;
    }

    public String getLicensePid() {
        return licensePid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppSignSha256(String appSignSha256) {
        this.appSignSha256 = appSignSha256;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setDeviceBid(String deviceBid) {
        this.deviceBid = deviceBid;
    }

    public void setDeviceCid(String deviceCid) {
        this.deviceCid = deviceCid;
    }

    public void setDevicePid(String devicePid) {
        this.devicePid = devicePid;
    }

    public void setLicenseBid(String licenseBid) {
        this.licenseBid = licenseBid;
    }

    public void setLicensePid(String licensePid) {
        this.licensePid = licensePid;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // Prints under the label DeviceInfoBean and leaves out authType, so two objects that
        // differ only in auth type print the same.
        return "DeviceInfoBean{" +
                "packageName='" + packageName + '\'' +
                ", bundleId='" + bundleId + '\'' +
                ", appSignSha256='" + appSignSha256 + '\'' +
                ", deviceCid='" + deviceCid + '\'' +
                ", deviceBid='" + deviceBid + '\'' +
                ", devicePid='" + devicePid + '\'' +
                ", licenseBid='" + licenseBid + '\'' +
                ", licensePid='" + licensePid + '\'' +
                '}';
    }
}
