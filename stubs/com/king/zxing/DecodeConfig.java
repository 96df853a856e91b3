// Stand-in for jenly1314's DecodeConfig (com.king.zxing, not on Maven Central): the zxing hints,
// whether a second binarizer pass is tried (isMultiDecode) and the centred area ratio.
package com.king.zxing;

import java.util.Map;

public final class DecodeConfig {
    public Map hints = DecodeFormatManager.QR_CODE_HINTS;
    public boolean isMultiDecode = true;
    public float areaRectRatio = 0.8f;
}
