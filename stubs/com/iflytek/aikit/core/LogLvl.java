// Stand-in for the iFlytek AIKit SDK enum com.iflytek.aikit.core.LogLvl (not served by any registry).
package com.iflytek.aikit.core;

public enum LogLvl {
    VERBOSE, DEBUG, INFO, WARN, ERROR, OFF
}
