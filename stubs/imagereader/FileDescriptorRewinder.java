// Stand-in for Glide 4's ParcelFileDescriptorRewinder: seeks the descriptor back to 0 before each use.
package imagereader;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;

/**
 * Rewinds the descriptor to offset 0, turning lseek failures into IOException.
 */
public final class FileDescriptorRewinder {
    private final ParcelFileDescriptor descriptor;

    public FileDescriptorRewinder(ParcelFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public ParcelFileDescriptor rewindAndGet() throws IOException {
        try {
            Os.lseek(descriptor.getFileDescriptor(), 0, OsConstants.SEEK_SET);
        } catch (ErrnoException e) {
            throw new IOException(e);
        }
        return descriptor;
    }
}
