package app.zalrarel;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;


import org.meltanor.wallet.R;


/**
 * When loading fails, the pop-up window shows the network error image in place of the gas options.
 */
public final class NetworkErrorObserver<T> implements Observer<T> {
    public final ZalraRelHelper helper;

    public NetworkErrorObserver(ZalraRelHelper helper) {
        this.helper = helper;
    }


    @Override
    public void onChanged(Object it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // Only true changes the view; false leaves the options and loading image as they are. The
        // loading image view is reused to show the error icon, replacing the loading animation.
        if (((Boolean) it).booleanValue()) {
            helper.gasRadioGroup.setVisibility(View.INVISIBLE);
            helper.getLoadingView().setVisibility(View.VISIBLE);
            helper.getLoadingView().setImageResource(R.drawable.ic_network_error);
        }
    }
}
