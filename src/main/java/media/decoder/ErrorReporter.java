/*
 * Answers a Flutter method result with an error built from an exception, as a Runnable so it can
 * be posted to the main thread. The first constructor (kind 0) reports the exception's text under
 * the "capabilities" code. The second constructor (kind 1), whose arguments come in the opposite
 * order, maps scanner exceptions to fixed codes and messages.
 */
package media.decoder;

import io.flutter.plugin.common.MethodChannel;

import app.camera2.AlreadyStartedException;
import app.camera2.NoCameraException;
import app.camera2.ScannerException;

public final class ErrorReporter implements Runnable {
    public final int kind;

    public final MethodChannel.Result result;

    public final Exception error;

    public ErrorReporter(MethodChannel.Result resultCallback, Exception e) {
        this.kind = 0;
        this.result = resultCallback;
        this.error = e;
    }

    @Override
    public void run() {
        switch ( kind) {
            case 0 :
                // toString includes the exception's class name as well as its message.
                String s = this.error.toString ();

                String message = s;

                String code = "capabilities";
                result.error ( code,
                        message,
                        null );
                break;
            default :
                Exception exception = error;
                // Types are tested in order, so an exception matching several of them gets the
                // first code; anything unrecognised falls through to the generic error.
                boolean exceptionTest = exception instanceof AlreadyStartedException;
                if (exceptionTest) {

                    result.error ( "MOBILE_SCANNER_ALREADY_STARTED_ERROR",
                            "The scanner was already started.",
                            null );
                } else {
                    exception = error;
                    exceptionTest = exception instanceof ScannerException;
                    if (exceptionTest) {


                        result.error ( "MOBILE_SCANNER_CAMERA_ERROR",
                                "An error occurred when opening the camera.",
                                null );
                    } else {
                        exception = error;
                        exceptionTest = exception instanceof NoCameraException;
                        if (exceptionTest) {

                            result.error ( "MOBILE_SCANNER_NO_CAMERA_ERROR",
                                    "No cameras available.",
                                    null );
                        } else {
                            // The exception's own message is not passed on in any of these
                            // branches.
                            result.error ( "MOBILE_SCANNER_GENERIC_ERROR",
                                    "An unknown error occurred.",
                                    null );
                        }
                    }
                }
        }
    }

    /**
     * Parameter order is the reverse of the kind 0 constructor; that order alone selects the
     * behaviour.
     */
    public ErrorReporter(Exception e, MethodChannel.Result result) {
        this.kind =  1;
        this.error = e;
        this.result = result;
    }
}
