// Stand-in for jenly1314's DecodeFormatManager (com.king.zxing, not on Maven Central; shrunk name
// b_2): zxing decode hints for all formats (a) and for QR codes (b).
package com.king.zxing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class b_2 {
    public static final EnumMap<DecodeHintType, Object> a = hints(Arrays.asList(BarcodeFormat.values()));
    public static final Map<DecodeHintType, Object> b = hints(Collections.singletonList(BarcodeFormat.QR_CODE));

    private static EnumMap<DecodeHintType, Object> hints(Object formats) {
        EnumMap<DecodeHintType, Object> map = new EnumMap<>(DecodeHintType.class);
        map.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        map.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        map.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return map;
    }
}
