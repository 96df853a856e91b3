package com.selviro.ai.data;

/**
 * One sentence of a simultaneous interpretation: its index and engine sid, source text and
 * language, translation and language, when it was made and the recording time it was heard at.
 */
public class SimulInterpListItem {
    private final int index;
    private final String id;
    private String src;
    private String tran;
    private final String srcLang;
    private String tranLang;
    private final long time;
    private final long duration;

    public SimulInterpListItem(int index, String id, String src, String tran, String srcLang, String tranLang, long time, long duration) {
        this.index = index;
        this.id = id;
        this.src = src;
        this.tran = tran;
        this.srcLang = srcLang;
        this.tranLang = tranLang;
        this.time = time;
        this.duration = duration;
    }

    public int getIndex() { return index; }
    public String getId() { return id; }
    public String getSrc() { return src; }
    public void setSrc(String src) { this.src = src; }
    public String getTran() { return tran; }
    public void setTran(String tran) { this.tran = tran; }
    public String getSrcLang() { return srcLang; }
    public String getTranLang() { return tranLang; }
    public void setTranLang(String tranLang) { this.tranLang = tranLang; }
    public long getTime() { return time; }
    public long getDuration() { return duration; }
}
