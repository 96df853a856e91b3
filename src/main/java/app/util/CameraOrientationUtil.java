/*
 * Converts a Surface rotation constant to degrees and combines a destination and a source rotation
 * into one relative image rotation, logging inputs and result at verbose level.
 */
package app.util;

import app.log.Logger2;

import android.util.Log;
import android.view.Surface;

import app.bluetooth2.Strings;

public abstract class CameraOrientationUtil {

    public static int toDegrees(final int orientation) {
        switch(orientation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                // Any value other than the four Surface rotation constants is rejected instead of
                // mapped to a default.
                throw new IllegalArgumentException(Strings.concat(orientation, "Unsupported surface rotation: "));
        }
    }

    /**
     * With opposite facing the destination is subtracted: dest 90, source 0 gives (0 - 90 + 360) %
     * 360 = 270. Otherwise the two add: 90 + 0 = 90. The added 360 keeps the difference
     * non-negative for inputs from 0 to 359.
     */
    public static int getRelativeImageRotation(final int destRotationDegrees, final int sourceRotationDegrees, boolean isOppositeFacing) {
        int result;
        if (isOppositeFacing)
            result = (sourceRotationDegrees - destRotationDegrees + 360) % 360;
        else
            result = (sourceRotationDegrees + destRotationDegrees) % 360;

        if(Logger2.isLoggable(Log.VERBOSE, "CameraOrientationUtil")) {
            Logger2.log(
                    "CameraOrientationUtil",
                    Strings.joinLabelled(destRotationDegrees, sourceRotationDegrees,
                            "getRelativeImageRotation: destRotationDegrees=", ", sourceRotationDegrees=",
                            ", isOppositeFacing=")
                    .append(isOppositeFacing)
                    .append(", result=").append(result)
                    .toString());
        }
        return result;
    }
}
