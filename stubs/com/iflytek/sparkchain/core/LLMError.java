// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.LLMError (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core;

public class LLMError {

}
