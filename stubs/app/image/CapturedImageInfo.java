// Stand-in for CameraX's ImageInfo (camera-core is not in this build): the metadata of an image.
package app.image;

public interface CapturedImageInfo {
}
