// Stand-in for the iFlytek AIKit SDK enum com.iflytek.aikit.core.ErrType (not served by any registry).
package com.iflytek.aikit.core;

public enum ErrType {
    AUTH, HTTP
}
