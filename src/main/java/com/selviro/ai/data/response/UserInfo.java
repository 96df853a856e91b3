/*
 * Holds the account's identifiers, names, email and avatar address as strings, each null until
 * filled.
 */
package com.selviro.ai.data.response;

/** The signed-in account. */
public class UserInfo {
    private String uid;
    private String uuid;
    private String openId;
    private String userName;
    private String nickName;
    private String email;
    private String iconUrl;

    public String getUid() { return uid; }
    public String getUuid() { return uuid; }
    public String getOpenId() { return openId; }
    public String getUserName() { return userName; }
    public String getNickName() { return nickName; }
    /**
     * Only nickName, email and iconUrl have setters, so only these three can be changed after
     * loading; uid, uuid, openId and userName stay as received.
     */
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
}
