// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.asr.RegionType (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core.asr;

public enum RegionType {
SG_TYPE, EU_TYPE, CN_TYPE
}
