/*
 * Immutable record of one AIT application, built by AitParser from its control code and joined
 * URL; toString builds the text and lets LogFormatter append the URL and closing bracket.
 */
package app.ait;

import app.metadata.Element;

import util.LogFormatter;

/**
 * AIT（Application Information Table）中的一条应用记录。
 */
public final class AitEntry implements Element {
    /** 应用控制码 */
    public final int controlCode;
    /** 资源URL */
    public final String url;

    public AitEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ait(controlCode=");
        sb.append(this.controlCode);
        sb.append(",url=");
        return LogFormatter.appendAndBuild(sb, this.url, ")");
    }
}
