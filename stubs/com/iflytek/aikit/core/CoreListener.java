// Stand-in for the iFlytek AIKit SDK interface com.iflytek.aikit.core.CoreListener (not served by any registry).
package com.iflytek.aikit.core;

public interface CoreListener {
    void onAuthStateChange(ErrType type, int code);
}
