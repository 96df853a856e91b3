/*
 * Base for reply decoders: subclasses implement analysisCommand per command code and payload, and
 * bytesToHexString prints a leading byte run as hex.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

/**
 * @Description 指令解析的顶层编写
 */

public abstract class CommandAnalysisBuilder {
    public abstract void analysisCommand(int command, byte[] value);

    protected String bytesToHexString(int length, byte[] bytes) {
        String str = "";
        for (int i = 0; i < length; i++) {
            // Masking keeps byte -1 as FF rather than FFFFFFFF; {0x0A, -1} with length 2 gives
            // 0AFF.
            String tmpStr = Integer.toHexString(bytes[i] & 0xFF);
            if (tmpStr.length() == 1) {
                tmpStr = "0" + tmpStr;
            }
            str += tmpStr.toUpperCase();

        }
        return str;
    }
}
