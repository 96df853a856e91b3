// Stand-in for FastBle's (com.clj.fastble, not served by Maven Central) write callback.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {
    /** current and total count the packets of 20 bytes that one write is split into. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
