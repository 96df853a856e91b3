// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.AiHelper (referenced by the SDK's own VC).
package com.iflytek.sparkchain.core;

public class AiHelper {
    private static final AiHelper INSTANCE = new AiHelper();

    public static AiHelper getInst() {
        return INSTANCE;
    }
}
