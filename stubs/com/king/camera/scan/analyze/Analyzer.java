// Stand-in for the frame analyzer of jenly1314's camera-scan library (com.king.camera.scan, not on
// Maven Central): decodes one grey-scale camera frame, null when no code is found.
package com.king.camera.scan.analyze;

import com.google.zxing.Result;

public interface Analyzer {
    Result decode(int width, int height, byte[] data);
}
