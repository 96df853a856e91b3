// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.its.ITSCallbacks (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core.its;

public interface ITSCallbacks {

}
