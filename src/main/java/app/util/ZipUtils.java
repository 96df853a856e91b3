/*
 * Writes files and directory trees into a zip archive. zipFiles opens the output, hands each
 * top-level file to addToZip with an empty parent path, then finishes and closes the stream.
 * addToZip builds an entry name from the parent path, recurses into non-empty directories, writes
 * an entry ending in / for empty ones, and copies regular files' bytes.
 */
package app.util;

import app.bluetooth2.Strings;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class ZipUtils {

    public static boolean addToZip(final File file, final String str, final ZipOutputStream out) throws IOException {
        StringBuilder builder = Strings.prefixBuilder(str);
        // The parent path is followed by a separator only when it has a non-whitespace character
        String separator = "";
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    separator = File.separator;
                    break;
                }
            }
        }
        // For a.txt under parent "docs" the name is "docs" + separator + "a.txt"; at top level the
        // parent is blank, so the name is just "a.txt".
        String name = builder.append(separator).append(file.getName()).toString();
        if(file.isDirectory()) {
            // listFiles returns null on an I/O error, which is treated like an empty directory.
            final File[] list = file.listFiles();
            if(list != null && list.length > 0) {
                for(File file1 : list)
                    if (addToZip(file1, name, out))
                        continue;
                    else
                        return false;
            }
            else {
                // Zip marks directories by a trailing /, and an empty directory has no child
                // entries to imply it, so it needs this explicit entry to appear in the archive.
                final ZipEntry zipEntry = new ZipEntry(name + "/");
                zipEntry.setComment(null);
                out.putNextEntry(zipEntry);
                out.closeEntry();
            }
            return true;
        }
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            final ZipEntry ze = new ZipEntry(name);
            ze.setComment(null);
            out.putNextEntry(ze);
            final byte[] buffer = new byte[8192];
            int read;
            while((read = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, read);
            }
            // Reached only after a full copy; an IOException skips it and propagates after the
            // input is closed.
            out.closeEntry();
        } finally {
            if(in != null)
                in.close();
        }
        return true;
    }

    @SuppressWarnings("resource")
    public static boolean zipFiles(final ArrayList files, final File output) throws IOException {
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(output));
            for(final Object file : files) {
                if (addToZip((File) file, "", out))
                    continue;
                else
                    return false;
            }
        } finally {
            if(out != null) {
                out.finish();
                out.close();
            }
        }
        return true;
    }
}
