// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.LLMResult (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core;

public class LLMResult {

}
