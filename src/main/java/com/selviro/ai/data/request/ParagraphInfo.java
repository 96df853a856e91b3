/*
 * A plain holder of five string values with getters, setters and a toString; nothing here checks,
 * parses or links them, so any value, including null, is kept as given.
 */
package com.selviro.ai.data.request;

public class ParagraphInfo {
    private String ws;
    private String pt;
    private String pb;
    private String pe;
    private String prl;

    @Override
    public String toString() {
        // Quotes every value, so a null prints as 'null' in quotes and cannot be told apart from
        // the literal text null.
        return "ParagraphInfo{" +
                "ws='" + ws + '\'' +
                ", pt='" + pt + '\'' +
                ", pb='" + pb + '\'' +
                ", pe='" + pe + '\'' +
                ", prl='" + prl + '\'' +
                '}';
    }

    public String getPb() {
        return pb;
    }

    public String getPe() {
        return pe;
    }

    public String getPrl() {
        return prl;
    }

    public String getPt() {
        return pt;
    }

    public String getWs() {
        return ws;
    }

    public void setPb(String pb) {
        this.pb = pb;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public void setPrl(String prl) {
        this.prl = prl;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public void setWs(String ws) {
        this.ws = ws;
    }
}
