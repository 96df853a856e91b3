// Stand-in for the iFlytek AIKit SDK enum com.iflytek.aikit.core.AiStatus (not served by any registry).
package com.iflytek.aikit.core;

public enum AiStatus {
    BEGIN, CONTINUE, END
}
