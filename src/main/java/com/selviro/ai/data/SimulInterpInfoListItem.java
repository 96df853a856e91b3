/*
 * A mutable bean that starts empty: id and both times are 0 and every string is null until a
 * setter runs. Id, title and the two times can be read back, while the two language fields can
 * only be set.
 */
package com.selviro.ai.data;

/** A row of the saved interpretations list: id, title and when it started and ended. */
public class SimulInterpInfoListItem {
    private long id;
    private String title;
    private long startTime;
    private long endTime;
    private String srcLanguage;
    private String tranLanguage;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public void setSrcLanguage(String srcLanguage) { this.srcLanguage = srcLanguage; }
    public void setTranLanguage(String tranLanguage) { this.tranLanguage = tranLanguage; }
}
