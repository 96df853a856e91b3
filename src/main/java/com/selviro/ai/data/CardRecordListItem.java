package com.selviro.ai.data;

/** A row of a saved-recordings list: id, title, tag, when it was added and how long it is (ms). */
public class CardRecordListItem {
    private long id;
    private String title;
    private String tag;
    private long addTime;
    private long duration;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public long getAddTime() { return addTime; }
    public void setAddTime(long addTime) { this.addTime = addTime; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
}
