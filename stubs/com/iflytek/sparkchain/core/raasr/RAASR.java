// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.raasr.RAASR (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core.raasr;

public class RAASR {

}
