/*
 * Delivers an lm.d_2 result to the owner's sink when run. Both type values behave the same way,
 * and nothing is sent when the owner's b field is null at run time.
 */
package app.camera2;

import app.util.e6_2;

public final class ResultRunnable implements Runnable {
    public final int type;
    public final FetchCallback owner;
    public final lm.d_2 result;

    public ResultRunnable(FetchCallback owner, lm.d_2 result, int type) {
        this.type = type;
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    mm.h_2 sink = this.owner.b;
                    if (sink != null) {
                        // The result is converted by e6_2.a before it reaches the sink.
                        sink.a(e6_2.a(this.result));
                    }
                    return;
                }
            default:
                {
                    mm.h_2 sink = this.owner.b;
                    if (sink != null) {
                        sink.a(e6_2.a(this.result));
                    }
                    return;
                }
        }
    }
}
