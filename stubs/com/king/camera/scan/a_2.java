// Stand-in for jenly1314's AnalyzeResult (com.king.camera.scan, not on Maven Central; shrunk name
// a_2): the decoded code of one frame.
package com.king.camera.scan;

import com.google.zxing.Result;

public final class a_2 {
    public final Result a;

    public a_2(Result result) {
        this.a = result;
    }
}
