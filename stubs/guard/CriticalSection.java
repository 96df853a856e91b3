// Stand-in (compile only) for a library internal that SharedAdapter names CriticalSection;
// no registry serves it under this name. Only the members those kinds use.
package guard;

public interface CriticalSection {
    default Object acquire() { return null; }
    default async.PendingResult applyZoom(float f, camera.RequestController requestControl) { return null; }
    default async.PendingResult buildCropRequest(camera.RequestController requestControl) { return null; }
    default android.graphics.Bitmap decodeBitmap(BitmapFactory.Options options) { return null; }
    default Object execute() { return null; }
    default android.graphics.Rect getCropRegion() { return null; }
    default int getImageOrientation() { return 0; }
    default ImageHeaderParser.ImageType getImageType() { return null; }
    default float getMaxZoomRatio() { return 0; }
    default float getMinZoomRatio() { return 0; }
    default void onDestroy() {}
    default encoding.EncoderRegistry registerEncoder(Class type, codec.Encoder encoder) { return null; }
    default boolean release(Object t) { return false; }
}
