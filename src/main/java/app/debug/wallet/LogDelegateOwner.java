package app.debug.wallet;

import android.app.Activity;

/**
 * The activity that hosts the log list, as LogItemDelegate and LogShareListener reach it.
 */
public final class LogDelegateOwner {
    public final Activity activity;

    public LogDelegateOwner(Activity activity) {
        this.activity = activity;
    }
}
