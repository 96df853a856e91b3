/*
 * Holds one model output step: an int state, the text, and a total token count. The two-argument
 * constructor leaves totalTokens at 0, so a count of 0 does not tell a step with no tokens apart
 * from one built without a count.
 */
package com.selviro.ai.data;

public class LLMData {

    private int state;

    private String text;
    private int totalTokens;

    public LLMData(int state, String text) {
        this.state = state;
        this.text = text;
    }

    public LLMData(int state, String text, int totalTokens) {
        this.state = state;
        this.text = text;
        this.totalTokens = totalTokens;
    }

    public int getState() {
        return state;
    }

    public String getText() {
        return text;
    }

    public int getTotalTokens() {
        return totalTokens;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTotalTokens(int totalTokens) {
        this.totalTokens = totalTokens;
    }

    @Override
    public String toString() {
        return "LLMData{" +
                "state=" + state +
                ", text='" + text + '\'' +
                ", totalTokens=" + totalTokens +
                '}';
    }
}
