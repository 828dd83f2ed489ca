package app.debug.wallet;

import android.content.Context;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;

import timber.log.Timber;

public final class LogUtils extends Timber.DebugTree {
    public static final Companion Companion = new Companion(null);

    public static File getLogDirectory(Context context) {
        return Companion.getLogDirectory(context);
    }

    public static final class Companion {
        /**
         * The marker argument is never read; callers may pass null.
         */
        public Companion(DefaultConstructorMarker marker) {}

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
