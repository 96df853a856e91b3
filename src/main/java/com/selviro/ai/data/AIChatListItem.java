/*
 * Holds one chat row: the sender role, message text, media type and file path, session id, and a
 * playing flag that transient keeps out of serialized output. All fields are plain getters and
 * setters, and no value is checked.
 */
package com.selviro.ai.data;

public class AIChatListItem {

    /**
     * 角色（0：idea scribe， 1：用户）
     */
    private int role;

    /**
     * 消息
     */
    private String msg;

    /**
     * 媒体文件 type
     */
    private int type;
    private String filePath;

    //是否被播放
    private transient boolean isPlaying;

    private String sid;


    /**
     * Leaves msg and filePath null and type 0.
     */
    public AIChatListItem(String sid, int role) {
        this.sid = sid;
        this.role = role;
    }

    public AIChatListItem(String sid, int role, String msg) {
        this.sid = sid;
        this.role = role;
        this.msg = msg;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMsg() {
        return msg;
    }

    public int getRole() {
        return role;
    }

    public String getSid() {
        return sid;
    }

    public int getType() {
        return type;
    }


    public boolean isPlaying() {
        return isPlaying;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Includes the transient isPlaying flag, so the printed form shows state that
        // serialization drops.
        return "AIChatListItem{" +
                "sid='" + sid + '\'' +
                ", role=" + role +
                ", msg='" + msg + '\'' +
                ", type=" + type +
                ", filePath='" + filePath + '\'' +
                ", isPlaying=" + isPlaying +
                '}';
    }
}
