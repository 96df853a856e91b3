// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.its.ITS (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core.its;

public class ITS {

}
