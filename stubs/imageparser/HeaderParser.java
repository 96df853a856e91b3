// Stand-in for Glide 4's ImageHeaderParser interface: one image format's header reader.
package imageparser;

import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;

import imagereader.ArrayPool;

import java.io.IOException;
import java.io.InputStream;

public interface HeaderParser {
    ImageHeaderParser.ImageType getType(InputStream is) throws IOException;

    int getOrientation(InputStream is, ArrayPool pool) throws IOException;
}
