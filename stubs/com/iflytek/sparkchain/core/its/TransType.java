// Stand-in for the iFlytek SparkChain SDK enum com.iflytek.sparkchain.core.its.TransType.
package com.iflytek.sparkchain.core.its;

public enum TransType {
    ITRANS, GTRANS
}
