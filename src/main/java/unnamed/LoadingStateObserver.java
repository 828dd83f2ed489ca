/*
 * Drives the status area of AccountOnLayerFragment's asset list from two Boolean LiveData streams,
 * chosen by kind. While loading, and on error, the list is hidden and the status area shows an
 * image and a message. The loading state plays a GIF through Glide, while the error state sets a
 * static drawable. Both kinds share the same status views, so whichever update runs last decides
 * what they show.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.asset.AccountOnLayerFragment;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.wallet.R;

// Shows the loading (kind 0) or network error (kind 1) state of the asset list.
public final class LoadingStateObserver<T> implements Observer {

    /**
     * 0 handles loading and 1 handles network errors. Other values throw NullPointerException.
     */
    public final int kind;
    public final Object owner;

    public LoadingStateObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                Boolean it = (Boolean) o;
                // A null value throws here, before any view changes.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it.booleanValue()) {
                    AccountOnLayerFragment.getRvAssetList((AccountOnLayerFragment) owner).setVisibility(4);
                    AccountOnLayerFragment.getAreaListStatus((AccountOnLayerFragment) owner).setVisibility(0);
                    Glide.with((AccountOnLayerFragment) owner).asGif().load(R.drawable.loading).into(AccountOnLayerFragment.getIvListStatus((AccountOnLayerFragment) owner));
                    AccountOnLayerFragment.getTvListStatus((AccountOnLayerFragment) owner).setText(((AccountOnLayerFragment) owner).getString(R.string.loading_dots));
                } else {
                    // Ending the load hides only the status area. The asset list's visibility is
                    // not restored here.
                    AccountOnLayerFragment.getAreaListStatus((AccountOnLayerFragment) owner).setVisibility(4);
                }
                return;
            }
            case 1: {
                Boolean it2 = (Boolean) o;
                Intrinsics.checkNotNullExpressionValue(it2, "error");
                // A false value changes nothing, so clearing the error does not hide the status
                // area. Only the loading kind's false branch does that.
                if (it2.booleanValue()) {
                    AccountOnLayerFragment.getRvAssetList((AccountOnLayerFragment) owner).setVisibility(4);
                    AccountOnLayerFragment.getAreaListStatus((AccountOnLayerFragment) owner).setVisibility(0);
                    AccountOnLayerFragment.getIvListStatus((AccountOnLayerFragment) owner).setImageResource(R.drawable.ic_network_error);
                    AccountOnLayerFragment.getTvListStatus((AccountOnLayerFragment) owner).setText(((AccountOnLayerFragment) owner).getString(R.string.network_error));
                }
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
