// Stand-in for an image library's decoded-bitmap info (internal, not public API): size and MIME type.
package imaging;

public class BitmapInfo {
    public int width;
    public int height;
    public String mimeType;
}
