package app.debug.wallet;

import android.content.Context;

import java.io.File;

public final class LogUtils extends n1.a.a.b {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        /**
         * The marker argument is never read; callers may pass null.
         */
        public Companion(r0.b0.c.g marker) {}

        // Returns the log folder in the cache directory, creating it when missing.
        public final File getLogDirectory(Context context) {
            File file = new File(context.getCacheDir(), "logs");
            // The mkdirs result is not checked; the File is returned either way.
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
    }
}
