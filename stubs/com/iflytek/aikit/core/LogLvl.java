// Stand-in for the iFlytek SDK class com.iflytek.aikit.core.LogLvl (SparkChain/AIKit; not served by any registry).
package com.iflytek.aikit.core;

public enum LogLvl {
VERBOSE, DEBUG, INFO, WARN, ERROR
}
