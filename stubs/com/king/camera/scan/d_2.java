// Stand-in for jenly1314's BaseCameraScan (com.king.camera.scan, not on Maven Central; shrunk name
// d_2). No camera here: frames handed to analyze() go through the screen's analyzer, and a found
// code reaches onScanResultCallback while analysing (j) is on; the beep player is p.
package com.king.camera.scan;

import app.feedback.FeedbackPlayer;

import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.BarcodeCameraScanActivity;

public final class d_2 extends f_2 {
    public final BarcodeCameraScanActivity screen;
    public final Analyzer analyzer;
    public FeedbackPlayer p = new FeedbackPlayer();
    public volatile boolean j = true;

    public d_2(BarcodeCameraScanActivity screen, Analyzer analyzer) {
        this.screen = screen;
        this.analyzer = analyzer;
    }

    public void analyze(int width, int height, byte[] data) {
        if (!j || analyzer == null) return;
        com.google.zxing.Result result = analyzer.decode(width, height, data);
        if (result == null) {
            screen.onScanResultFailure();
        } else {
            screen.onScanResultCallback(new a_2(result));
        }
    }
}
