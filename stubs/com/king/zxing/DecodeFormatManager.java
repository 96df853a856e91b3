// Stand-in for jenly1314's DecodeFormatManager (com.king.zxing, not on Maven Central): zxing decode
// hints for all formats and for QR codes.
package com.king.zxing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class DecodeFormatManager {
    public static final EnumMap<DecodeHintType, Object> ALL_HINTS = hints(Arrays.asList(BarcodeFormat.values()));
    public static final Map<DecodeHintType, Object> QR_CODE_HINTS = hints(Collections.singletonList(BarcodeFormat.QR_CODE));

    private static EnumMap<DecodeHintType, Object> hints(Object formats) {
        EnumMap<DecodeHintType, Object> map = new EnumMap<>(DecodeHintType.class);
        map.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        map.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        map.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return map;
    }
}
