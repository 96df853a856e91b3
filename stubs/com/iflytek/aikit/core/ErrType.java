// Stand-in for the iFlytek SDK class com.iflytek.aikit.core.ErrType (SparkChain/AIKit; not served by any registry).
package com.iflytek.aikit.core;

public enum ErrType {
AUTH, HTTP
}
