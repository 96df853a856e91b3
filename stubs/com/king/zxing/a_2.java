// Stand-in for jenly1314's DecodeConfig (com.king.zxing, not on Maven Central; shrunk name a_2):
// the zxing hints (a), whether a second binarizer pass is tried (b) and the centred area ratio (c).
package com.king.zxing;

import java.util.Map;

public final class a_2 {
    public Map a = b_2.b;
    public boolean b = true;
    public float c = 0.8f;
}
