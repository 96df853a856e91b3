/*
 * Turns a decoder outcome string into a Flutter method result: null means success with a null
 * value, and anything else becomes a "decoder" error carrying the string as its message. The three
 * kinds (the plugin uses 0 for prepare, 1 for push and 2 for dispose) take identical paths.
 */
package media.decoder;

public final class DecoderResultCallback implements ResultCallback {
    public final int kind;
    public final io.flutter.plugin.common.MethodChannel.Result result;

    @Override
    public void onResult(String str) {
        switch (kind) {
            case 0:
                if (str == null) {
                    result.success ( null );
                    return;
                }
                // The string becomes the error message; no details object is attached.
                result.error ( "decoder",
                        str,
                        null );
                return;
            case 1:
                if (str == null) {
                    result.success ( null );
                    return;
                }
                result.error ( "decoder",
                        str,
                        null );
                return;
            default:
                if (str == null) {
                    result.success ( null );
                    return;
                }
                result.error ( "decoder",
                        str,
                        null );
                return;
        }
    }

    public DecoderResultCallback(io.flutter.plugin.common.MethodChannel.Result resultCallback, int value) {
        this.kind =  value;
        this.result = resultCallback;
    }
}
