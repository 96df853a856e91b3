// Stand-in for jenly1314's BarcodeCameraScanActivity (com.king.zxing, not on Maven Central): shows
// the screen's layout, builds its scan from createAnalyzer() and hands results to the callbacks.
// No camera preview here; frames are fed through the scan's analyze().
package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.BaseCameraScan;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;

public abstract class BarcodeCameraScanActivity extends AppCompatActivity {
    private CameraScan cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initUI();
    }

    public abstract int getLayoutId();

    public abstract Analyzer createAnalyzer();

    public abstract void onScanResultCallback(AnalyzeResult result);

    public void onScanResultFailure() {
    }

    public void initUI() {
        initCameraScan(new BaseCameraScan(this, createAnalyzer()));
    }

    /** The camera permission request's answer: without it the screen closes. */
    public void requestCameraPermissionResult(boolean granted) {
        if (!granted) {
            finish();
        }
    }

    public void initCameraScan(CameraScan cameraScan) {
        this.cameraScan = cameraScan;
    }

    public CameraScan getCameraScan() {
        return cameraScan;
    }
}
