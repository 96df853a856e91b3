/*
 * Feeds camera frames to a barcode decoder and posts the outcome to the ScanHost's resultData, and
 * also updates the torch view and pinch zoom. analyze works only while the host is analyzing and
 * not handling a result. One YUV buffer circulates through the decoder's queue: it is copied into,
 * rotated if needed, decoded, and either returned to the queue or dropped on success. Every frame
 * is closed at the end, whether or not it was decoded.
 */
package com.king.camera.scan;

import android.view.View;

import analysis.Analyzer;
import app.barcode2.BarcodeDecoder;
import bridge.CodecScope;
import camera.CameraInfoHolder;
import camera.ZoomControl;
import codec.PacketCodec;
import gesture.ScaleEvent;
import app.handlers.TaggedHandler;
import image.AnalysisCallback;
import image.ImageFrame;
import util.GestureEvent;
import util.YuvCopier;
import zoom.ZoomInfo;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FrameAnalyzer implements AnalysisCallback {
    public final ScanHost scanner;

    public FrameAnalyzer(ScanHost scanner) {
        this.scanner = scanner;
    }

    @Override
    public void analyze(ImageFrame image) {
        // Frames that arrive while analysis is off or a result is being handled are skipped, but
        // they are still closed below.
        if (scanner.analyzing && !scanner.handlingResult) {

            Analyzer analyzer = scanner.analyzer;
            BarcodeDecoder codeDecode = (BarcodeDecoder) analyzer;
            TaggedHandler handler = scanner.resultHandler;
            if (analyzer != null) {
                ConcurrentLinkedQueue<byte[]> queue = codeDecode.queue;
                AtomicBoolean started = codeDecode.started;
                // When started is false a new buffer is allocated and queued. This happens on the
                // first frame and again after each successful decode, because a success does not
                // put its buffer back.
                if (!started.get()) {
                    int width = image.width;
                    int height = image.height;
                    // room for a YUV 4:2:0 frame
                    byte[] bytes = new byte[width * height + (width * height / 4) * 2];
                    // For 640x480 the buffer is 307200 + 2*76800 = 460800 bytes, or 1.5 bytes per
                    // pixel.
                    queue.add(bytes);
                    started.set(true);
                }

                // If no buffer is in the queue, this frame is not decoded.
                byte[] data = queue.poll();
                if (data != null) {
                    try {
                        int rotate = image.imageInfo.getRotationDegrees();
                        int width = image.width;
                        int height = image.height;

                        YuvCopier.copy(image,data);
                        PacketCodec result;
                        // At 90 or 270 degrees, only the first width*height bytes are turned
                        // clockwise into a new array, and the decoder gets swapped dimensions.
                        // With width 4 and height 2, source pixel (0,0) lands at index 1, the
                        // top-right of the 2-wide result.
                        if(rotate == 90 || rotate == 270){
                            // rotate the luminance plane by 90 degrees before decoding
                            byte[] rotatedData = new byte[data.length];
                            for (int y = 0; y < height; y++) {
                                for (int x = 0; x < width; x++)
                                    rotatedData[x * height + height - y - 1] = data[x + y * width];
                            }
                            result = codeDecode.decode(height,width, rotatedData);
                        }else{
                            result =  codeDecode.decode(width,height, data);
                        }

                        // A hit clears started, so the next frame allocates a new buffer; a miss
                        // puts the buffer back and posts null.
                        if(result != null){
                            started.set(false);
                            ScanResult2 result2 = new ScanResult2(result);
                            ((ScanHost) handler.target).resultData.l(result2);
                        }else{
                            queue.add(data);
                            ((ScanHost) handler.target).resultData.l(null);

                        }

                    } catch (Exception e) {
                        // Any exception during the copy or decode is treated as a miss: the buffer
                        // is requeued and null is posted.
                        queue.add(data);
                        ((ScanHost) handler.target).resultData.l(null);
                    }
                }
            }
        }
        image.close();
    }
    /**
     * When hasLight is true, the view is shown (VISIBLE) with its selected state following the
     * torch. When false, it is hidden as INVISIBLE only if it is showing and the torch is off.
     */
    public void updateTorchView(boolean hasLight)
    {
        View view = scanner.flashlightView;
        if(view != null) {
            if(hasLight)
            {
                if (view.getVisibility() != 0) {
                    view.setVisibility(0);
                    view.setSelected(scanner.isTorchOn());
                }
            }
            else
            {
                if(view.getVisibility() == 0 && !scanner.isTorchOn()) {
                    view.setVisibility(4);
                    view.setSelected(false);

                }
            }
        }
    }
    /**
     * Multiplies the current zoom ratio by the gesture's scale and clamps the product to the
     * camera's range. For example, ratio 2.0 times scale 1.5 gives 3.0, which is cut to 2.5 if
     * that is maxRatio. Events other than ScaleEvent, or a missing camera scope or zoom state,
     * leave the zoom unchanged.
     */
    public void onZoomChanged(GestureEvent event) {
        if (event instanceof ScaleEvent) {
            float newZoom = ((ScaleEvent) event).scale;
            ScanHost host = scanner;
            CodecScope cs = host.cameraScope;
            ZoomInfo r = null;

            ZoomInfo zoomRange ;
            if (cs != null) {
                CameraInfoHolder infoHolder = (CameraInfoHolder) cs.getInfo();
                zoomRange = (ZoomInfo) infoHolder.info.zoomState().d();
            } else {
                zoomRange = null;
            }
            if (zoomRange == null) return;

            float currentZoom = zoomRange.ratio();
            float targetZoom = currentZoom * newZoom;
            // The zoom state is read a second time, and that second reading supplies the min and
            // max used for clamping.
            CodecScope cs2 = host.cameraScope;

            if (cs2 != null) {
                CameraInfoHolder infoHolder = (CameraInfoHolder) cs2.getInfo();
                zoomRange = (ZoomInfo) infoHolder.info.zoomState().d();
                r = zoomRange;
            }
            if (r == null) return;

            float min = r.minRatio;
            float max = r.maxRatio;
            float clamp = Math.max(Math.min(targetZoom, max), min);
            ((ZoomControl) host.cameraScope.getControl()).setRatio(clamp);
        }
    }
}
