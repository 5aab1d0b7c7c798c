/*
 * Copies a file through an 8 KB buffer, with both streams closed by try-with-resources.
 */
package vendor.sdk.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies source to target, replacing it unless append is set.
     */
    public static void copyFile(File source, File target, boolean append) throws IOException {
        // Without append the target is truncated; a missing source throws before the target is
        // opened.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target, append)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of file, which stops the loop.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
    }
}
