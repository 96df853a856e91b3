package com.bluetrum.abaudiotool;

/**
 * Stand-in for Bluetrum's AudioTool (native audio codec library, not served by any registry):
 * only the codec release calls the app makes. No native codec exists here, so there is nothing
 * to free.
 */
public final class AudioTool {
    private AudioTool() {
    }

    public static void destroyEncoder(long handle) {
    }

    public static void destroyDecoder(long handle) {
    }
}
