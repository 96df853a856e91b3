// Stand-in for jenly1314's AnalyzeResult (com.king.camera.scan, not on Maven Central): the decoded
// code of one frame.
package com.king.camera.scan;

import com.google.zxing.Result;

public final class AnalyzeResult {
    public final Result result;

    public AnalyzeResult(Result result) {
        this.result = result;
    }
}
