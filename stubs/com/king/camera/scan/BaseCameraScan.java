// Stand-in for jenly1314's BaseCameraScan (com.king.camera.scan, not on Maven Central). No camera
// here: frames handed to analyze() go through the screen's analyzer, and a found code reaches
// onScanResultCallback while isAnalyze is on; the beep player is mBeepManager.
package com.king.camera.scan;

import app.feedback.FeedbackPlayer;

import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.BarcodeCameraScanActivity;

public final class BaseCameraScan extends CameraScan {
    public final BarcodeCameraScanActivity screen;
    public final Analyzer analyzer;
    public FeedbackPlayer mBeepManager = new FeedbackPlayer();
    public volatile boolean isAnalyze = true;

    public BaseCameraScan(BarcodeCameraScanActivity screen, Analyzer analyzer) {
        this.screen = screen;
        this.analyzer = analyzer;
    }

    public void analyze(int width, int height, byte[] data) {
        if (!isAnalyze || analyzer == null) return;
        com.google.zxing.Result result = analyzer.decode(width, height, data);
        if (result == null) {
            screen.onScanResultFailure();
        } else {
            screen.onScanResultCallback(new AnalyzeResult(result));
        }
    }
}
