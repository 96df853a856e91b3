// Stand-in for the iFlytek SDK class com.iflytek.aikit.core.AiStatus (SparkChain/AIKit; not served by any registry).
package com.iflytek.aikit.core;

public enum AiStatus {
BEGIN, CONTINUE, END
}
