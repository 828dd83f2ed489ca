package app.zalrarel;

import android.view.View;

import d1.s.g0;

import org.meltanor.wallet.R;

import r0.b0.c.l;

/**
 * When loading fails, the pop-up window shows the network error image in place of the gas options.
 */
public final class NetworkErrorObserver<T> implements g0 {
    public final ZalraRelHelper helper;

    public NetworkErrorObserver(ZalraRelHelper helper) {
        this.helper = helper;
    }


    @Override
    public void a(Object it) {
        l.d(it, "it");
        // Only true changes the view; false leaves the options and loading image as they are. The
        // loading image view is reused to show the error icon, replacing the loading animation.
        if (((Boolean) it).booleanValue()) {
            helper.gasRadioGroup.setVisibility(View.INVISIBLE);
            helper.getLoadingView().setVisibility(View.VISIBLE);
            helper.getLoadingView().setImageResource(R.drawable.ic_network_error);
        }
    }
}
