// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.LLMEvent.
package com.iflytek.sparkchain.core;

public class LLMEvent {
    private final String sid;
    private final int eventID;
    private final String eventMsg;

    public LLMEvent(String sid, int eventID, String eventMsg) {
        this.sid = sid;
        this.eventID = eventID;
        this.eventMsg = eventMsg;
    }

    public String getSid() { return sid; }
    public int getEventID() { return eventID; }
    public String getEventMsg() { return eventMsg; }
}
