/*
 * Base for dialogs built from a layout resource plus a setup function. onCreate applies a no-title
 * style. onCreateView inflates the layout without attaching it and passes the root view and the
 * dialog to the setup function, which fills texts and installs listeners. Subclasses pass both
 * values through the second constructor.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.meltanor.wallet.R;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public class BaseDialogFragment extends DialogFragment {
    public final int layoutResId;
    public final Function2<View, DialogFragment, Unit> setupViews;

    /**
     * Used by the framework when it recreates the dialog: its layout and callbacks are gone, so
     * it closes itself.
     */
    public BaseDialogFragment() {
        this(R.layout.dialog_confirm_cancel, (view, dialog) -> {
            dialog.dismissAllowingStateLoss();
            return Unit.INSTANCE;
        });
    }

    public BaseDialogFragment(int layoutResId, Function2<? super View, ? super DialogFragment, Unit> setupViews) {
        Intrinsics.checkNotNullParameter(setupViews, "setupViews");
        this.layoutResId = layoutResId;
        this.setupViews = (Function2<View, DialogFragment, Unit>) setupViews;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called in onCreate so the style is set before the framework creates the dialog window.
        setStyle(STYLE_NO_TITLE, R.style.ZKSDialog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment attaches the returned view itself.
        View inflate = layoutInflater.inflate(this.layoutResId, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "rootView");
        // The setup function sees the view before it is returned, while it is not yet attached to
        // a window.
        this.setupViews.invoke(inflate, this);
        return inflate;
    }
}
