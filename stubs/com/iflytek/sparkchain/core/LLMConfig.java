// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.LLMConfig (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core;

public class LLMConfig {

}
