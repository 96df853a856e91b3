/*
 * Bridges a Flutter app to a single AVC decoder session. queryCapabilities is computed on a
 * single-thread executor. create replaces any existing session with a new ScreenSyncDecoder backed
 * by a Flutter surface texture and returns its texture id. prepare, push and dispose act on the
 * current session after checking that the caller's texture id still matches it. Synchronous
 * failures become "decoder" errors; asynchronous work answers through the callbacks it is given.
 */
package media.decoder;

import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.view.TextureRegistry;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import notify.Notifier;
import app.callback.IndexedCallback;
import streams.StreamHandlerAdapter;

public class VideoDecoderPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Main-looper handler used by queued capability tasks to answer results on the platform
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public MethodChannel methodChannel;
    public EventChannel eventChannel;
    public TextureRegistry textureRegistry;
    /**
     * Single worker thread, so capability queries run one at a time in submission order.
     */
    public ExecutorService executor;

    /**
     * The only live session; id checks in requireSession and dispose compare against its texture
     * id.
     */
    public ScreenSyncDecoder session;
    public EventChannel.EventSink streamHandler;

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {

        textureRegistry = binding.getTextureRegistry();
        executor = Executors.newSingleThreadExecutor();
        methodChannel = new MethodChannel(
                binding.getBinaryMessenger(),
                "com.example.flutter_screen_sync/decoder"
        );

        methodChannel.setMethodCallHandler(this);

        eventChannel = new EventChannel(
                binding.getBinaryMessenger(),
                "com.example.flutter_screen_sync/decoder_events"
        );
        StreamHandlerAdapter streamHandlerAdapter  = new StreamHandlerAdapter ( 6,
                this );
        eventChannel.setStreamHandler (streamHandlerAdapter);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Handlers are unregistered first so no new calls reach a half-torn-down plugin.
        methodChannel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
        methodChannel = null;
        streamHandler = null;
        textureRegistry = null;

        ScreenSyncDecoder session = this.session;
        if (session != null) {
            Notifier notifier = new Notifier ( 8 );
            session.close(notifier);
            this.session = null;
        }

        // shutdown stops new submissions but lets already queued capability queries finish.
        executor.shutdown();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            switch (call.method) {
                case "queryCapabilities": {
                    int width = parseIntArg ( "width",
                            call.argument ( "width" ) );
                    int height = parseIntArg ( "height",
                            call.argument ( "height" ) );
                    // fps is optional and defaults to 30; if present, it must pass the same
                    // positivity check.
                    int fps = call.argument ( "fps" ) != null ? parseIntArg ( "fps",
                            call.argument ( "fps" ) ) : 30;

                    DecoderTask decoderTask = new DecoderTask ( this,
                            width,
                            height,
                            fps,
                            result,
                            0 );
                    executor.execute ( decoderTask );
                    break;
                }
                case "create": {
                    ScreenSyncDecoder session = this.session;
                    if (session != null) {
                        // A new create closes the previous session even if Dart never disposed it,
                        // keeping at most one session alive.
                        Notifier notifier = new Notifier ( 8 );
                        session.close ( notifier );
                    }
                    this.session = null;
                    TextureRegistry.SurfaceTextureEntry texture = textureRegistry.createSurfaceTexture();
                    ScreenSyncDecoder created;
                    try {
                        IndexedCallback sessionCloseListener = new IndexedCallback ( 2,
                                this );
                        created = new ScreenSyncDecoder ( texture
                                , sessionCloseListener);
                    } catch (RuntimeException e) {
                        // Releases the texture if the decoder cannot be built, so a failed create
                        // leaves no orphan texture; the exception then reaches the catch below.
                        texture.release();
                        throw e;
                    }
                    this.session = created;
                    Long sessionTextureId = created.texture.id() ;
                    // The texture id doubles as the session handle that Dart passes back in later
                    // calls.
                    result.success ( sessionTextureId );
                    break;
                }
                case "prepare": {
                    ScreenSyncDecoder target = requireSession ( call.argument ( "textureId" ) );
                    int width = parseIntArg ( "width",
                            call.argument ( "width" ) );
                    int height = parseIntArg ( "height",
                            call.argument ( "height" ) );
                    int fps = call.argument ( "fps" ) != null ? parseIntArg ( "fps",
                            call.argument ( "fps" ) ) : 30;
                    DecoderResultCallback decoderResultCallback = new DecoderResultCallback ( result,
                            0 );

                    // The reply comes later through decoderResultCallback rather than here.
                    target.prepare( width, height, fps, decoderResultCallback);

                    break;
                }
                case "push": {
                    Object v = call.arguments;
                    ScreenSyncDecoder target;

                    // Accepts either a map with textureId and data, or raw bytes as the whole
                    // argument, in which case the current session is used without an id check.
                    if (v instanceof Map) {

                        target = requireSession ( ((Map) v).get ( "textureId" ) );
                        v = ((Map) v).get ( "data" );
                    } else {

                        target = requireSession ( null );
                    }

                    if (v instanceof byte[]) {

                        DecoderResultCallback decoderResultCallback = new  DecoderResultCallback ( result,
                                1 );
                        target.queueInput((byte[]) v,
                                decoderResultCallback);
                    } else {

                        // Any other payload, including a map whose data is not a byte array, is
                        // rejected.
                        throw new IllegalArgumentException ( "Expected AVC bytes" );
                    }
                    break;
                }
                case "dispose": {
                    Object textureId = call.arguments;

                    if (textureId instanceof Map) {

                        textureId = call.argument("textureId");
                    }
                    // Closes only when a session exists and the id matches or is not a number; a
                    // stale id or no session still answers success, so dispose is idempotent.
                    if (this.session != null && (!(textureId instanceof Number) || ((Number) textureId).longValue() == this.session.texture.id())) {

                        ScreenSyncDecoder closing = this.session;

                        // Cleared before close, so later calls fail with "No decoder session"
                        // rather than reach the closing decoder.
                        this.session = null;
                        DecoderResultCallback decoderResultCallback = new  DecoderResultCallback ( result,
                                2);
                        closing.close(decoderResultCallback);
                    } else {

                        result.success(null);
                    }
                    break;
                }
                default:
                    result.notImplemented();
                    break;
            }
        } catch (Exception exception) {
            // Exceptions thrown synchronously by any branch, such as bad arguments or a stale id,
            // become a "decoder" error with the exception text.
            MethodChannel.Result resultCallback = result;
            String message = exception.toString ();

            resultCallback.error ( "decoder",
                    message,
                    null );
        }
    }

    /**
     * Accepts only Numbers from 1 to Integer.MAX_VALUE: e.g. 0, -5 or 3000000000L throw, a String
     * "1920" throws, and a Double 1920.7 passes and truncates to 1920. The first argument names
     * the field in the error message.
     */
    public static int parseIntArg(String v, Object obj) {
        if (obj instanceof Number) {
            long result  = ((Number) obj).longValue() ;
            if (  result > 0L  && result <= 2147483647L ) {


                return ((Number) obj).intValue() ;
            }
        }
        throw new IllegalArgumentException ( "Invalid " + v );
    }

    /**
     * A null id selects the current session, as does a Number equal to its texture id; e.g. id 4
     * against session 5, or a non-number, throws "Stale decoder session".
     */
    public final ScreenSyncDecoder requireSession(Object textureId) {

        if (session == null) {


            throw new IllegalStateException("No decoder session");

        } else if (textureId == null || (textureId instanceof Number && ((Number) textureId).longValue() == session.texture.id())) {


            return session;

        } else {
            throw new IllegalArgumentException("Stale decoder session");
        }
    }
}
