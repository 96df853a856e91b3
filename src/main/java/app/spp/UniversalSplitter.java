package app.spp;

import java.util.ArrayList;

/**
 * BT_UNIVERSAL_1's splitter. The universal frame layout is nowhere in the code (its frames go to the
 * Dart side as hex text, unparsed), so everything held is handed on as one frame, as the raw reader
 * does for an unlisted protocol.
 */
public final class UniversalSplitter extends FrameSplitter {
    @Override
    public final String L() {
        return "SppUniversalSplitter";
    }

    @Override
    public final void g(ArrayList list) {
        if (this.a > 0) {
            i(this.a, list);
        }
    }
}
