package app.debug.wallet;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

import timber.log.Timber;

public final class LogUtils extends Timber.DebugTree {
    public static final Companion Companion = new Companion(null);

    private final File directory;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    public LogUtils(Context context) {
        directory = getLogDirectory(context);
    }

    // Logs as DebugTree does, and appends the line to the day's file (named by its date) in the log folder.
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        super.log(priority, tag, message, t);
        Date now = new Date();
        // the formats are not thread-safe: used under the same lock as the file
        synchronized (this) {
            try (FileWriter out = new FileWriter(new File(directory, dayFormat.format(now) + ".log"), true)) {
                out.write(timeFormat.format(now) + " " + tag + ": " + message + "\n");
            } catch (IOException e) {
                // The line stays in the system log only.
            }
        }
    }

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
