package com.selviro.ai.data;

import com.selviro.ai.constant.Role;

/**
 * One row of a two-way translation: the id of its sentence, the source text and language, the
 * translation and its language, the speaker and when it was made. isPlaying is set while its
 * translation is being read out.
 */
public class ChatListItem {
    private final String id;
    private String src;
    private final String srcLang;
    private String trans;
    private final String transLang;
    private final Role role;
    private final long time;
    private boolean playing;

    public ChatListItem(String id, String src, String srcLang, String trans, String transLang, Role role, long time) {
        this.id = id;
        this.src = src;
        this.srcLang = srcLang;
        this.trans = trans;
        this.transLang = transLang;
        this.role = role;
        this.time = time;
    }

    public String getId() { return id; }
    public String getSrc() { return src; }
    public void setSrc(String src) { this.src = src; }
    public String getSrcLang() { return srcLang; }
    public String getTrans() { return trans; }
    public void setTrans(String trans) { this.trans = trans; }
    public String getTransLang() { return transLang; }
    public Role getRole() { return role; }
    public long getTime() { return time; }
    public boolean isPlaying() { return playing; }
    public void setPlaying(boolean playing) { this.playing = playing; }
}
