/*
 * Listens for clicks and asks the owning list fragment's view model to refresh, whichever view was
 * clicked.
 */
package app.base.ui;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final BaseListFragment2 owner;

    public FragmentClickListener(BaseListFragment2 baseListFragment2) {
        this.owner = baseListFragment2;
    }

    @Override
    public final void onClick(View view) {
        this.owner.getViewModel().refresh();
    }
}
