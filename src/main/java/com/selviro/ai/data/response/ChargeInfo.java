/*
 * Describes one chargeable option as eight string fields with getters, setters and a toString.
 * Prices, counts, the status and the discount flag all stay text, and unset fields remain null.
 */
package com.selviro.ai.data.response;

public class ChargeInfo {

    private String chargeId;
    private String title;
    /**
     * salePrice and oldPrice are separate strings; nothing here derives a discount from them or
     * checks that one is below the other.
     */
    private String salePrice;
    private String timeCount;
    private String status;
    private String timeType;
    /**
     * A string flag rather than a boolean, so its accepted values are not fixed by this class.
     */
    private String isDiscount;
    private String oldPrice;

    public String getChargeId() {
        return chargeId;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getStatus() {
        return status;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getTitle() {
        return title;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeCount(String timeCount) {
        this.timeCount = timeCount;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints seven of the eight fields; timeType is not included, so it does not appear in this
     * output.
     */
    @Override
    public String toString() {
        return "ChargeInfo{" +
                "chargeId='" + chargeId + '\'' +
                ", title='" + title + '\'' +
                ", salePrice='" + salePrice + '\'' +
                ", timeCount='" + timeCount + '\'' +
                ", status='" + status + '\'' +
                ", isDiscount='" + isDiscount + '\'' +
                ", oldPrice='" + oldPrice + '\'' +
                '}';
    }
}
