// Stand-in for the iFlytek SDK class com.iflytek.aikit.core.AiAudio (SparkChain/AIKit; not served by any registry).
package com.iflytek.aikit.core;

public class AiAudio {

}
