// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.its.TransType (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core.its;

public enum TransType {
ITRANS, GTRANS
}
