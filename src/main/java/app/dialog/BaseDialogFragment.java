package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.meltanor.wallet.R;

import r0.b0.b.p;
import r0.v;

/**
 * Inflates the given layout and passes the root view and this fragment to setupViews before
 * returning it.
 */
public class BaseDialogFragment extends d1.p.b.l {
    public final int layoutResId;
    public final p<View, d1.p.b.l, v> setupViews;

    public BaseDialogFragment(int layoutResId, p<? super View, ? super d1.p.b.l, v> setupViews) {
        r0.b0.c.l.e(setupViews, "setupViews");
        this.layoutResId = layoutResId;
        this.setupViews = (p<View, d1.p.b.l, v>) setupViews;
    }

    @Override
    public void N(Bundle bundle) {
        super.N(bundle);
        E0(1, R.style.ZKSDialog);
    }

    @Override // d1.p.b.l
    public View Q(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        r0.b0.c.l.e(layoutInflater, "inflater");
        // The parent only supplies layout params; the view is returned, not attached here.
        View inflate = layoutInflater.inflate(this.layoutResId, viewGroup, false);
        r0.b0.c.l.d(inflate, "rootView");
        // setupViews runs on every inflation, before the view is returned.
        this.setupViews.j(inflate, this);
        return inflate;
    }
}
