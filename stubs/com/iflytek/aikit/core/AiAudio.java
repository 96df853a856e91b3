// Stand-in for the iFlytek AIKit SDK class com.iflytek.aikit.core.AiAudio (not served by any registry).
package com.iflytek.aikit.core;

public class AiAudio {
    public final String key;
    public final byte[] data;
    public final AiStatus status;

    AiAudio(String key, byte[] data, AiStatus status) {
        this.key = key;
        this.data = data;
        this.status = status;
    }

    public static Holder get(String key) {
        return new Holder(key);
    }

    public static class Holder {
        private final String key;
        private byte[] data = new byte[0];
        private AiStatus status = AiStatus.CONTINUE;

        Holder(String key) {
            this.key = key;
        }

        public Holder data(byte[] data) {
            this.data = data;
            return this;
        }

        public Holder status(AiStatus status) {
            this.status = status;
            return this;
        }

        public AiAudio valid() {
            return new AiAudio(key, data, status);
        }
    }
}
