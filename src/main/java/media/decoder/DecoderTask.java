/*
 * Runs decoder work off the main thread and posts results back to it. Kind 0 computes suggested
 * sizes for a capability query and replies with a list of width/height maps or a "capabilities"
 * error. Any other kind prepares a ScreenSyncDecoder by selecting a codec, configuring it onto the
 * decoder's surface and starting it, then posts the outcome with a null message on success. Both
 * paths post through a main-thread handler because Flutter method results are answered on the
 * platform thread.
 */
package media.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.camera.bridge.DispatchRunnable;
import io.flutter.plugin.common.MethodChannel;

public final class DecoderTask
        implements Runnable
{
    public final int kind;
    public final Object target;

    public final int width;

    public final int height;

    public final int frameRate;

    /**
     * A MethodChannel.Result for kind 0 and a DecoderResultCallback otherwise; the cast in run
     * must match the kind.
     */
    public final Object callback;

    @Override
    public final void run() {
        switch ( kind) {
            case 0 : {
                VideoDecoderPlugin videoDecoderPlugin = (VideoDecoderPlugin) this.target;
                int width = this.width;
                int height = this.height;
                int frameRate = this.frameRate;
                MethodChannel.Result resultCallback = (MethodChannel.Result) callback;

                Handler handler = videoDecoderPlugin.mainHandler;

                try {

                    ArrayList<Map<String, Integer>> resultSizes = new ArrayList<>();
                    for (VideoSize videoSize : DecoderSelector.suggestSizes ( width,
                            height,
                            frameRate )) {


                        // Each size becomes a map with "width" and "height" keys for the Dart
                        // side.
                        Map<String, Integer> map = new HashMap<>();
                        map.put ( "width",
                                videoSize.width );
                        map.put ( "height",
                                videoSize.height );
                        resultSizes.add ( map );
                    }

                    int i = 29;
                    Object v1 = resultSizes;
                    DispatchRunnable dispatchRunnable = new DispatchRunnable ( resultCallback,
                            i,
                            v1 );
                    handler.post ( dispatchRunnable );
                } catch (Exception exception) {

                    ErrorReporter errorReporter = new ErrorReporter ( resultCallback,
                            exception );
                    handler.post ( errorReporter );
                }
            break;
            }
            default : {
                ScreenSyncDecoder decoder = (ScreenSyncDecoder) this.target;
                int width = this.width;
                int height = this.height;
                int frameRate = this.frameRate;
                DecoderResultCallback decoderResultHandler = (DecoderResultCallback) this.callback;
                String errorMessage = null;

                try {
                    MediaCodec createdCodec = null;
                    try {

                        // Refuses to prepare a decoder that was closed or has failed, and refuses
                        // a second prepare while a codec is already set.
                        if (decoder.closed.get () || decoder.errored.get ()) {


                            throw new IllegalStateException ( "Decoder is closed" );
                        }
                        if (decoder.codec != null) {

                            throw new IllegalStateException ( "Decoder is already prepared" );
                        }
                        String selection = DecoderSelector.findDecoder ( width,
                                height,
                                frameRate );
                        if (selection == null) {

                            throw new IllegalArgumentException ( "Unsupported AVC size/rate: " + width + "x" + height + "@" + frameRate );
                        }
                        createdCodec = MediaCodec.createByCodecName ( selection);

                        // Stored before configure so that, if configure or start throws, the
                        // cleanup below can recognise and release this codec.
                        decoder.codec = createdCodec;

                        String mimeType = "video/avc";

                        MediaFormat format = MediaFormat.createVideoFormat ( mimeType,
                                width,
                                height );
                        format.setInteger ( "frame-rate",
                                frameRate );
                        // Requests input buffers of up to 8 MiB (8388608 = 8 * 1024 * 1024 bytes).
                        format.setInteger ( "max-input-size",
                                8388608 );
                        MediaCodec mediaCodec = decoder.codec;

                        // Decoded frames render straight onto the decoder's surface; a null crypto
                        // and flag 0 configure the codec as a decoder.
                        mediaCodec.configure ( format,
                                decoder.surface,
                                null,
                                0 );
                        mediaCodec = decoder.codec;
                        mediaCodec.start ();
                        decoder.frameRate = frameRate;

                        decoder.prepared = true;

                        Handler decoderHandler = decoder.decoderHandler;

                        // Posted only after a successful start; failures skip it.
                        decoderHandler.post ( decoder.stopTimeout );
                    } catch (Exception exception) {
                        errorMessage = exception.toString ();
                        // Release only the codec this task created
                        if (createdCodec != null && decoder.codec == createdCodec) {


                            decoder.releaseCodec ();
                        }
                    }
                } finally {
                    // Cleared in finally so the preparing flag is reset in every outcome, whether
                    // preparation succeeded, failed or threw.
                    decoder.preparing = false;
                }

                Handler mainHandler = decoder.mainHandler;
                // errorMessage is null only when every step succeeded, which the result callback
                // reports as success.
                DispatchTask resultPostTask = new DispatchTask ( decoderResultHandler,
                        1,
                        errorMessage );
                mainHandler.post ( resultPostTask );
            }
        }
    }


    /**
     * Argument order is target, width, height, frame rate, result callback, kind.
     */
    public DecoderTask(Object callback, int i, int i2, int i3, Object decoderResultCallback2, int i4) {
        this.kind = i4;
        this.target = callback;
        this.width = i;
        this.height = i2;
        this.frameRate = i3;
        this.callback = decoderResultCallback2;
    }
}
