/*
 * Runs a camera barcode scan screen that hands the decoded text back to its caller as the
 * SCAN_RESULT extra with RESULT_OK. Codes arrive by three paths: the live camera analyzer reports
 * through onScanResultCallback, a gallery image picked under request code 2 is turned to grayscale
 * and decoded on a single background thread, and a manual-entry dialog switches camera analysis
 * off while it is shown. Each path stores its text in scanResult before returnScanResult packs it
 * into the result intent. onDestroy packs it once more, so a screen closed without a scan still
 * reports RESULT_OK with a null extra.
 */
package com.selviro.ai.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.camera.scan.analyze.Analyzer;
import app.barcode2.BarcodeDecoder;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CommonEditDialog;
import app.feedback.FeedbackPlayer;
import app.log.Logger2;
import app.util.DeviceUtils;

import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.BaseCameraScan;
import com.king.camera.scan.CameraScan;
import com.king.logx.LogX;
import com.king.zxing.BarcodeCameraScanActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.selviro.ai.R;

import java.util.EnumMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QRCodeScanActivity extends BarcodeCameraScanActivity {

    public final CommonEditDialog editDialog = new CommonEditDialog();
    public final CommonDialogFragment confirmDialog = new CommonDialogFragment();
    /**
     * A single worker runs gallery decodes off the main thread, one at a time, in the order they
     * were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Last decoded text. It is null until a scan succeeds, and it is set back to null when a
     * gallery image yields no code.
     */
    public String scanResult;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DeviceUtils.wrapContext(newBase));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ai_activity_auth;
    }

    @Override
    public final Analyzer createAnalyzer() {
        DecodeConfig decodeConfig = new DecodeConfig();
        // Camera analysis looks for QR codes only, while decodeBitmap tries every format on
        // gallery images.
        decodeConfig.hints = DecodeFormatManager.QR_CODE_HINTS;
        decodeConfig.isMultiDecode = true;
        decodeConfig.areaRectRatio = 0.8F;
        return new BarcodeDecoder(decodeConfig);
    }

    @Override
    public final void initCameraScan(CameraScan cameraScan) {
        super.initCameraScan(cameraScan);
        // Turns on beep feedback for scan results, and does nothing when the scan has no beep
        // player.
        FeedbackPlayer p = ((BaseCameraScan) cameraScan).mBeepManager;
        if (p == null) return;
        p.enabled = true;
    }

    @Override
    public final void initUI() {
        super.initUI();
        findViewById(R.id.iv_back).setOnClickListener(this::closeScreen);
        findViewById(R.id.tv_photo_pick).setOnClickListener(this::pickPhoto);
        findViewById(R.id.tv_manual_input).setOnClickListener(this::showManualInput);
    }

    @Override
    public final void onScanResultCallback(AnalyzeResult result) {
        // 关闭自动分析
        ((BaseCameraScan) getCameraScan()).isAnalyze = false;
        // Analysis is already off at this point, so this first result is the only one stored and
        // returned before the screen closes.
        scanResult = result.result.getText();
        returnScanResult();
        finish();
    }

    @Override
    public void onScanResultFailure() {

    }

    // Show manual input dialog
    public final void showManualInput(View v) {
        // Ignores repeat taps while the dialog is already showing.
        if (editDialog.isAdded()) return;
        editDialog.title = getString(R.string.ysai_manual_input);
        editDialog.hint = getString(R.string.ysai_please_input_active_code);
        editDialog.listener = new QrScanCallback(this);
        // Camera analysis is paused after the dialog shows, so a code in view cannot end the
        // screen while the user types.
        editDialog.show(getSupportFragmentManager(), "QRCodeScanActivity");
        ((BaseCameraScan) getCameraScan()).isAnalyze = false;
    }

    // 点击事件
    public final void closeScreen(View v) {
        finish();
    }

    // 从相册选择照片，进行解析
    public final void pickPhoto(View v) {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        // Request code 2 is the one onActivityResult routes to decodePickedImage.
        startActivityForResult(i, 2);
    }

    // Intent传递 扫码结果
    public final void returnScanResult() {
        Logger2.log("QRCodeScanActivity", "scanResult = " + scanResult);
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", scanResult);
        setResult(RESULT_OK, intent);
    }

    // 从本地相册选择照片后返回的处理
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent is ignored, and the screen stays open.
        if (resultCode != RESULT_OK || null == data) return;
        if (requestCode == 2) decodePickedImage(data);
    }

    public final void decodePickedImage(Intent data) {
        try {
            // The bitmap is loaded on the calling thread and only the decode goes to the executor.
            // Any load failure is printed and the screen stays open.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            executor.execute(() -> decodeBitmap(bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void decodeBitmap(Bitmap bitmap) {
        EnumMap hints = DecodeFormatManager.ALL_HINTS;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, plus the same count of bytes below, so memory grows with width times
        // height.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Convert the ARGB pixels to grayscale bytes
        byte[] data = new byte[width * height];
        // Green is weighted twice: shifting by 7 and masking with 0x1FE yields green times two.
        // For 0xFF808080 the sum is 128+256+128 = 512, and 512/4 gives 128.
        for (int index = 0; index < width * height; index++) {
            int pixlr = (pixels[index] >> 16) & 0xFF;
            int pixlg = (pixels[index] >> 7) & 0x1FE;
            int pixlb = (pixels[index]) & 0xFF;
            data[index] = (byte) ((pixlr + pixlg + pixlb) / 4);
        }
        // The gray bytes serve as the Y plane of a full-frame source with no horizontal flip.
        LuminanceSource src = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        MultiFormatReader reader = new MultiFormatReader();
        Result result = null;
        try {
            reader.setHints(hints);
            // Tries the plain image, then an inverted copy, then a rotated one where the source
            // can rotate; the first non-null result wins.
            result = decode(reader, src);
            if (result == null)
                result = decode(reader, new InvertedLuminanceSource(src));
            if (result == null && src.isRotateSupported())
                result = decode(reader, src.rotateCounterClockwise());
        } catch (Exception e) {
            LogX.w(e);
        } finally {
            // Resetting clears the reader's state whether or not a pass succeeded or threw.
            reader.reset();
        }
        // When no pass finds a code, the screen still returns RESULT_OK with a null SCAN_RESULT
        // and closes.
        scanResult = result != null ? result.getText() : null;
        returnScanResult();
        finish();
    }

    /** One pass over the source; null when no code is found there. */
    public static Result decode(MultiFormatReader reader, LuminanceSource src) {
        try {
            // Hybrid binarization turns luminance into black and white, and decodeWithState reuses
            // the hints already set on the reader.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(src)));
        } catch (ReaderException e) {
            // Reader failures become null so the caller can go on to the next image variant.
            return null;
        }
    }

    @Override
    public final void onDestroy() {
        // Sets the result again at teardown, which covers exits through the back arrow or system
        // back.
        returnScanResult();
        super.onDestroy();
    }

}
