/*
 * Holds one piece of a recording: an id, a data string, a long time value, and a role code. Only
 * the four-argument constructor takes role; the three-argument one fixes it to 0.
 */
package com.selviro.ai.data;

public class RecordPartListItem {

    private String id;

    /**
     * 合成语音路径
     */
    private String data;

    /**
     * 第几个
     */
    private long time;

    /**
     * 角色 0：翻译角色 1：文字转语音
     */
    private int role;

    /**
     * Sets role to 0, the translation role in the field comment, so callers building
     * text-to-speech pieces need the four-argument form.
     */
    public RecordPartListItem(String id, String data, long time) {
        this.id = id;
        this.data = data;
        this.time = time;
        role = 0;
    }

    public RecordPartListItem(String id, String data, long time, int role) {
        this.id = id;
        this.data = data;
        this.time = time;
        this.role = role;
    }

    public String getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public int getRole() {
        return role;
    }

    public long getTime() {
        return time;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "RecordPartListItem{" +
                "id='" + id + '\'' +
                ", data='" + data + '\'' +
                ", time=" + time +
                ", role=" + role +
                '}';
    }
}
