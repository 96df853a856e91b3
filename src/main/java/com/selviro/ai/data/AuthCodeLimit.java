package com.selviro.ai.data;

/** The licence's brand and product ids, which limit the codes a device may activate with. */
public class AuthCodeLimit {
    private final String bid;
    private final String pid;

    public AuthCodeLimit(String bid, String pid) {
        this.bid = bid;
        this.pid = pid;
    }

    public String getBid() { return bid; }
    public String getPid() { return pid; }
}
