package app.trans.detail;

import androidx.fragment.app.Fragment;

/**
 * The record list fragment as its item delegate and click listeners reach it.
 */
public final class RecordAdapterFactory {
    public final Fragment this$0;

    public RecordAdapterFactory(Fragment fragment) {
        this.this$0 = fragment;
    }
}
