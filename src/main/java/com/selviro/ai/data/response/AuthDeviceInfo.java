/*
 * Holds a device record as thirteen string fields with matching getters and setters. Nothing
 * converts or checks the values: times, counts and ids stay as the text they were given, and any
 * field not set remains null.
 */
package com.selviro.ai.data.response;

public class AuthDeviceInfo {

    private String id;
    private String uid;
    private String deviceName;
    /**
     * The mac value is stored as given, without any format check or normalisation.
     */
    private String mac;
    /**
     * addTime, startTime, endTime and payTime are plain strings with no format enforced here, so
     * ordering or comparing them needs parsing by the caller.
     */
    private String addTime;
    private String rand;
    /**
     * timeType and timeCount are kept as separate strings; combining them into a duration is left
     * to callers.
     */
    private String timeType;
    private String timeCount;
    private String startTime;
    private String endTime;
    private String payTime;
    private String bid;
    private String pid;

    public String getAddTime() {
        return addTime;
    }

    public String getBid() {
        return bid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPid() {
        return pid;
    }

    public String getRand() {
        return rand;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getUid() {
        return uid;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeCount(String timeCount) {
        this.timeCount = timeCount;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints every field in declaration order, each wrapped in single quotes, so an unset field
     * shows as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "AuthDeviceInfo{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", mac='" + mac + '\'' +
                ", addTime='" + addTime + '\'' +
                ", rand='" + rand + '\'' +
                ", timeType='" + timeType + '\'' +
                ", timeCount='" + timeCount + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", payTime='" + payTime + '\'' +
                ", bid='" + bid + '\'' +
                ", pid='" + pid + '\'' +
                '}';
    }
}
