// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.SparkChain.
package com.iflytek.sparkchain.core;

public class SparkChain {
    private static final SparkChain INSTANCE = new SparkChain();
    private boolean inited;

    public static SparkChain getInst() {
        return INSTANCE;
    }

    /**
     * Ignores both arguments and always returns 0, unlike the SDK, which checks the app's
     * credentials.
     */
    public int init(android.content.Context context, Object config) {
        inited = true;
        return 0;
    }

    public int unInit() {
        inited = false;
        return 0;
    }

    public boolean isInited() {
        return inited;
    }
}
