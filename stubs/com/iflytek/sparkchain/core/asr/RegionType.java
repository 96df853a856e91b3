// Stand-in for the iFlytek SparkChain SDK enum com.iflytek.sparkchain.core.asr.RegionType.
package com.iflytek.sparkchain.core.asr;

public enum RegionType {
    CN_TYPE, SG_TYPE, EU_TYPE
}
