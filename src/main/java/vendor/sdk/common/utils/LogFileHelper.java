/*
 * Base for classes that each write one log file: a dumper holds its target and context, and the
 * static helpers create the file and append lines to it.
 */
package vendor.sdk.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class LogFileHelper {

    /**
     * Writes one file of a log collection.
     */
    public abstract static class FileDumper {
        public final Context context;
        public final File file;

        public FileDumper(Context context, File file) {
            this.context = context;
            this.file = file;
        }

        public abstract void dump() throws IOException;

        /**
         * Creates the file and its folder if missing; false when that fails.
         */
        public static boolean touchFile(File file) {
            try {
                File parent = file.getParentFile();
                // A bare file name has no parent and skips this; a folder that can't be made gives
                // false before any file is created.
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    return false;
                }
                // An existing file counts as success and is left as it is.
                return file.exists() || file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }

        public static void appendLine(FileOutputStream stream, String line) throws IOException {
            // Each call writes the line plus "\n" in UTF-8 straight to the stream.
            stream.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }
}
