package imagedecode;

import android.graphics.ImageDecoder;

/** Returning false makes the decoder abort when the image data is incomplete. */
public final class IgnoringPartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
        // Any partial-data exception ends the decode with an error rather than a partly filled
        // image.
        return false;
    }
}
