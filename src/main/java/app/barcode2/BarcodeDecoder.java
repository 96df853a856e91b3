/*
 * Decodes a barcode from a square crop centred in a planar luminance frame. decode works out the
 * crop, sets the hints on the one shared MultiFormatReader and passes the crop to
 * decodeWithFallback. decodeWithFallback tries the HybridBinarizer first and, when tryHarder is
 * set, then the GlobalHistogramBinarizer. The reader is reset after every call, whether it
 * succeeds or fails.
 */
package app.barcode2;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import com.king.logx.LogX;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import com.king.camera.scan.analyze.Analyzer;

/**
 * Decodes a barcode from the centred square area of a camera frame.
 */
public final class BarcodeDecoder implements Analyzer {

    public final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * When true, a failed HybridBinarizer pass is retried with the GlobalHistogramBinarizer; with
     * a non-null config it takes its value from config.isMultiDecode.
     */
    public boolean tryHarder = true;
    /**
     * Side of the crop square as a fraction of the frame's shorter side.
     */
    public float cropFactor = 0.8f;
    public final DecodeConfig config;
    public final Map hints;
    public final MultiFormatReader reader;

    /**
     * A null config keeps the defaults above (tryHarder true, cropFactor 0.8) and takes hints from
     * DecodeFormatManager.QR_CODE_HINTS.
     */
    public BarcodeDecoder(DecodeConfig config) {
        this.config = config;
        if (config != null) {
            hints = config.hints;
            tryHarder = config.isMultiDecode;
            cropFactor = config.areaRectRatio;
        } else {
            hints = DecodeFormatManager.QR_CODE_HINTS;
        }
        reader = new MultiFormatReader();
    }

    @Override
    public final Result decode(int width, int height, byte[] data) {
       
            // Square area in the middle of the frame, scaled by cropFactor
            int rectSize = (int) (Math.min(width, height) * cropFactor);
            // For a 640x480 frame and 0.8: rectSize is (int)(480*0.8) = 384, left is (640-384)/2 =
            // 128 and top is (480-384)/2 = 48.
            int left = (width - rectSize) / 2;
            int top = (height - rectSize) / 2;
            Result result = null;
            try {
                long start = System.currentTimeMillis();
                // decodeWithState reads the hints already set on the reader, so they must be set
                // before each decode.
                reader.setHints(hints);
                // The final false passed to the luminance source asks for no horizontal mirroring
                // of the crop.
                result = decodeWithFallback(new PlanarYUVLuminanceSource(data, width, height, left, top, rectSize, rectSize, false), tryHarder);
                if (result == null) {
                    DecodeConfig currentConfig = config;
                }
                if (result != null) {
                    long duration = System.currentTimeMillis() - start;
                    LogX.d("Found barcode in " + duration + " ms");
                }
            } catch (Exception e) {
                // decoding failed; a null result is returned
            } finally {
                // Runs on success and on failure, so each frame starts from a reset reader.
                reader.reset();
            }
            return result;

    }

    /**
     * Returns null instead of throwing when neither pass finds a barcode; the fast flag enables
     * the second pass.
     */
    public final Result decodeWithFallback(PlanarYUVLuminanceSource rows, boolean fast) {
        Result result = null;
        try {
            MultiFormatReader reader = this.reader;
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(rows));
            // A miss throws, and the catch below turns that into a null result.
            result = reader.decodeWithState(bitmap);
        } catch (Exception ignored) {
        }
        // Fall back to the second binarizer
        if (fast && result == null) {
            try {
                MultiFormatReader reader = this.reader;
                BinaryBitmap bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(rows));
                result = reader.decodeWithState(bitmap);
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
