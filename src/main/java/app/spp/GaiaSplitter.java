/*
 * Splits GAIA-framed input for SppConnection's reader. g repeatedly checks a(1) against framing.a
 * and builds a length from a(3). On a mismatch or an oversized length it steps forward with h(1)
 * and tries again; otherwise it passes the accepted length to i with the output list. Each of the
 * two warnings is logged at most once per instance.
 */
package app.spp;

import app.log.Logger2;

import java.util.ArrayList;

public final class GaiaSplitter extends FrameSplitter {
    /**
     * Shared by every GaiaSplitter that startReader creates for the V1 and V3 GAIA product types;
     * the two differ only in their first constructor argument.
     */
    public static final GaiaFraming v1Framing = new GaiaFraming(1, false);
    public static final GaiaFraming v3Framing = new GaiaFraming(3, false);
    /**
     * Latch flags, so a stream that keeps failing logs one warning rather than one per resync
     * step.
     */
    public boolean shellLogged;
    public boolean oversizeLogged;
    public final GaiaFraming framing;

    public GaiaSplitter(GaiaFraming framing) {
        this.framing = framing;
    }

    @Override
    public final String L() {
        return "SppGaiaSplitter";
    }

    @Override
    public final void g(ArrayList list) {
        int ver = framing.a;
        while (true) {
            int i = k(255, 0);
            if (i < 0) {
                K();
                return;
            }
            if (i > 0) h(i);
            if (this.a < 4) return;
            int shell = a(1);
            if (shell != ver) {
                if (!shellLogged) {
                    shellLogged = true;
                    Logger2.warn("SppGaiaSplitter", "shell ver=0x" + Integer.toHexString(shell) + " expect 0x" + Integer.toHexString(ver) + ", resync");
                }
                h(1);
                continue;
            }
            int flagBit = a(2) & 1;
            int extra = flagBit != 0 ? 1 : 0;
            if (this.a < 4) return;
            // The length is a(3) plus 8, plus 1 more when bit 0 of a(2) is set; e.g. a(3)=10 with
            // the bit set gives 19, and a(3)=10 with the bit clear gives 18.
            int length = a(3) + 8 + extra;
            if (length > 264) {
                if (!oversizeLogged) {
                    oversizeLogged = true;
                    Logger2.warn("SppGaiaSplitter", "frameLen=" + length + " exceeds 264, resync");
                }
                h(1);
                continue;
            }
            if (this.a < length) return;
            i(length, list);
        }
    }
}
