/*
 * Holds one image understanding chat row: the sender role, message text, media type and file path,
 * session id, and a status code. The two checks combine role with status, so only role 1 items can
 * report sendable text or the max chat limit error. isPlaying is transient, so it stays out of
 * serialized output and comes back false after deserialization.
 */
package com.selviro.ai.data;

public class AIChatImageUnderstandingListItem {

    public final static int STATUS_SUCCESS = 0;
    public final static int STATUS_ERROR = 1;
    public final static int STATUS_PRE = 2;
    public final static int STATUS_ERROR_MAX_CHAT_LIMIT = 3;


    /**
     * Starts as STATUS_SUCCESS, so a new role 1 item passes canSendText until setStatus changes
     * it.
     */
    private int status = STATUS_SUCCESS;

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


    public AIChatImageUnderstandingListItem(String sid, int role) {
        this.sid = sid;
        this.role = role;
    }

    public AIChatImageUnderstandingListItem(String sid, int role, String msg) {
        this.sid = sid;
        this.role = role;
        this.msg = msg;
    }

    /**
     * True only for role 1 with STATUS_SUCCESS; role 1 with STATUS_PRE (2) gives false, and so
     * does role 0 with any status.
     */
    public boolean canSendText() {
        return getRole() == 1 && getStatus() == STATUS_SUCCESS;
    }

    /**
     * True only for role 1 with status 3; the same status on a role 0 item returns false.
     */
    public boolean isMaxChatLimitError() {
        return getRole() == 1 && getStatus() == STATUS_ERROR_MAX_CHAT_LIMIT;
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

    public int getStatus() {
        return status;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Leaves out status, sid and isPlaying, and labels the output AIChatListItem.
        return "AIChatListItem{" +
                "role=" + role +
                ", msg='" + msg + '\'' +
                ", type=" + type +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
