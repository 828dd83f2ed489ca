package app.dialog;

import android.view.View;

import r0.b0.b.a;

/**
 * Runs the given action on every click, whatever view was clicked.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final a action;

    public ActionClickListener(a action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.e();
    }
}
