/*
 * Holds seven strings, read through getters only; this class gives no way to set them. Each one
 * stays null unless something fills it.
 */
package com.selviro.ai.data.response;

/** The WeChat Pay request fields of an order. */
public class PayData {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    /**
     * timeStamp is kept as a string, not a number, so it is handed on exactly as received.
     */
    private String timeStamp;
    private String sign;

    public String getAppId() { return appId; }
    public String getPartnerId() { return partnerId; }
    public String getPrepayId() { return prepayId; }
    public String getPackageValue() { return packageValue; }
    public String getNonceStr() { return nonceStr; }
    public String getTimeStamp() { return timeStamp; }
    public String getSign() { return sign; }
}
