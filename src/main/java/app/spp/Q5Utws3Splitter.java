/*
 * Splits input for two product types, chosen by variant. Variant 0 scans for a 128 or 129 value,
 * then calls k(254, 2), and the result sets the frame length. Any other variant calls k(165, 0)
 * and takes the length from a(3) plus 4. Both branches loop until they return, step forward with
 * h(1) after a rejected length, and pass accepted lengths to i with the output list; the variant
 * also picks the tag that L reports.
 */
package app.spp;

import app.log.Logger2;

import java.util.ArrayList;

public final class Q5Utws3Splitter extends FrameSplitter {
    public final int variant;

    public Q5Utws3Splitter(int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final String L() {
        switch (this.variant) {
            case 0:
                return "SppQ5Splitter";
            default:
                return "SppUtws3Splitter";
        }
    }

    @Override
    public final void g(ArrayList list) {
        switch (this.variant) {
            case 0:
                while (true) {
                    // Always 0, so the scan below starts at the first position.
                    int start = Math.max(0, 0);
                    int match = -1;
                    int pos = start;
                    // Look for a 0x80 or 0x81 header byte
                    while (true) {
                        if (pos < this.a) {
                            int peek = a(pos);
                            if (peek != 129 && peek != 128) {
                                pos++;
                            } else {
                                match = pos;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    int head = match;
                    // A negative head means no 128 or 129 was found before this.a, so K is called
                    // and g returns.
                    if (head < 0) {
                        K();
                        return;
                    }
                    if (head > 0) {
                        h(head);
                    }
                    if (this.a < 4) {
                        return;
                    }
                    int find = k(254, 2);
                    if (find >= 0) {
                        // frameLen is one more than the index k returns; e.g. find=5 gives 6,
                        // while a find of 0 to 2 gives less than 4, which is logged and skipped
                        // with h(1).
                        int frameLen = find + 1;
                        if (frameLen < 4) {
                            Logger2.warn("SppQ5Splitter", "frameLen=" + frameLen + " too short, resync");
                            h(1);
                        } else {
                            i(frameLen, list);
                        }
                    } else {
                        // Without a match from k, a this.a above 32 triggers a one-step resync; 32
                        // or less returns to the caller.
                        if (this.a > 32) {
                            Logger2.warn("SppQ5Splitter", "no tail within 32B, resync");
                            h(1);
                        } else {
                            return;
                        }
                    }
                }
            // Reached only for non-zero variants, because the case 0 loop exits only by return and
            // so never falls through.
            default:
                while (true) {
                    int marker = k(165, 0);
                    if (marker < 0) {
                        K();
                        return;
                    }
                    if (marker > 0) {
                        h(marker);
                    }
                    if (this.a < 4) {
                        return;
                    }
                    // e.g. a(3)=10 gives 14; any value above 259 is logged and stepped past with
                    // h(1).
                    int frameLength = a(3) + 4;
                    if (frameLength > 259) {
                        Logger2.warn("SppUtws3Splitter", "bad frameLen=" + frameLength + ", resync");
                        h(1);
                    } else if (this.a < frameLength) {
                        return;
                    } else {
                        i(frameLength, list);
                    }
                }
        }
    }
}
