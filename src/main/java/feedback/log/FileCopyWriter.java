/*
 * Dumps by copying a source file over the dumper's target file. It does nothing when the source
 * does not exist and swallows any copy IOException, so dump never fails.
 */
package feedback.log;

import android.content.Context;

import vendor.sdk.common.utils.FileUtils;
import vendor.sdk.common.utils.LogFileHelper;

import java.io.File;
import java.io.IOException;

public class FileCopyWriter extends LogFileHelper.FileDumper {
    public File source;
    public File target;

    public FileCopyWriter(Context context, File source, File target) {
        super(context, target);

        this.source = source;
        this.target = target;
    }

    @Override
    public void dump() {
        try {
            if (source.exists()) {
                FileUtils.copyFile(source, target, false);
            }
        } catch (IOException e) {
            // Ignored
        }
    }
}
