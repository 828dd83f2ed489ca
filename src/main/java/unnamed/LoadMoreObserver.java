/*
 * Observes Boolean LiveData values without acting on them, through two shared instances that
 * differ only in how they touch the value.
 */
package unnamed;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreObserver implements Observer {
    /**
     * Kind 0 only asserts that the value is non-null and throws, naming noMoreData, when it is
     * null.
     */
    public final static LoadMoreObserver NO_MORE_DATA = new LoadMoreObserver(0);
    /**
     * Kind 1 unboxes the value, so a null throws NullPointerException from the unboxing.
     */
    public final static LoadMoreObserver IGNORE_BOOLEAN = new LoadMoreObserver(1);

    /**
     * Values other than 0 and 1 throw NullPointerException on each change.
     */
    public final int kind;

    public LoadMoreObserver(int kind) {
        this.kind = kind;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullExpressionValue((Boolean) t, "noMoreData");
                return;
            }
            case 1: {
                ((Boolean) t).booleanValue();
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
