/*
 * A mutable holder with a no-argument constructor and one getter and setter per field, so it is
 * filled one field at a time.
 */
package com.selviro.ai.data;

/** A device bound to the licence: name, address, brand and product, and its activation term. */
public class AuthDeviceInfoListItem {
    private String name;
    private String mac;
    private String bid;
    private String pid;
    /**
     * validity is held as text and is never parsed here or checked against permanent.
     */
    private String validity;
    private boolean permanent;
    /**
     * permanent and activation are separate flags, and both are false until they are set.
     */
    private boolean activation;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getBid() { return bid; }
    public void setBid(String bid) { this.bid = bid; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getValidity() { return validity; }
    public void setValidity(String validity) { this.validity = validity; }
    public boolean isPermanent() { return permanent; }
    public void setPermanent(boolean permanent) { this.permanent = permanent; }
    public boolean isActivation() { return activation; }
    public void setActivation(boolean activation) { this.activation = activation; }
}
