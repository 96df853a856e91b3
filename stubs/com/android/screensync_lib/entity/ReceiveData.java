// Stands for screensync_lib's ReceiveData (the screen-sync library, not served): one command frame
// read from the player's socket, a header with main and sub command, a text body and raw bytes.
package com.android.screensync_lib.entity;

public class ReceiveData {
    private final Header header;
    private final String sendBody;
    private final byte[] data;

    public ReceiveData(Header header, String sendBody, byte[] data) {
        this.header = header;
        this.sendBody = sendBody;
        this.data = data;
    }

    public Header getHeader() {
        return header;
    }

    public String getSendBody() {
        return sendBody;
    }

    public byte[] getData() {
        return data;
    }

    public static class Header {
        private final int mainCmd;
        private final int subCmd;

        public Header(int mainCmd, int subCmd) {
            this.mainCmd = mainCmd;
            this.subCmd = subCmd;
        }

        public int getMainCmd() {
            return mainCmd;
        }

        public int getSubCmd() {
            return subCmd;
        }
    }
}
