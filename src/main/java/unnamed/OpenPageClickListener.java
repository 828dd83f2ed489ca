/*
 * Opens an asset detail page in the fragment container activity when an asset list row is clicked.
 * The target is an AccountOnLayerFragment and the item is the row's AssetListItem. Id 0 treats the
 * item as a token row and picks the layer 1 detail page when the fragment's layer is 1, otherwise
 * the general detail page. Id 1 treats the item as an LP row and opens the general detail page
 * with an LP flag. Both put the row's identifier under the "token_id" key.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.asset.AccountOnLayerFragment;
import app.asset.AssetDetailFragment;
import app.asset.AssetL1DetailFragment;
import app.asset.AssetListItem;
import app.asset.LpOnLayerViewItem;
import app.asset.TokenOnLayerViewItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.meltanor.wallet.activity.FragmentContainerActivity;

/** Asset list item listener; {@link #id} 0 opens a token's detail page, 1 an LP token's. */
public final class OpenPageClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;
    /**
     * Cast to TokenOnLayerViewItem for id 0 and to LpOnLayerViewItem for id 1; an item of the
     * wrong kind throws ClassCastException on click.
     */
    public final Object item;

    public OpenPageClickListener(int i, Object obj, Object obj2) {
        this.id = i;
        this.target = obj;
        this.item = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FragmentContainerActivity.Launcher launcher;
        FragmentActivity activity;
        KClass pageClass;
        Bundle bundle;
        int i = this.id;
        if (i == 0) {
            AccountOnLayerFragment accountOnLayerFragment = (AccountOnLayerFragment) this.target;
            // layer 1 assets have their own detail page
            if (accountOnLayerFragment.layer == 1) {
                launcher = FragmentContainerActivity.Companion;
                activity = accountOnLayerFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                pageClass = Reflection.getOrCreateKotlinClass(AssetL1DetailFragment.class);
                bundle = new Bundle();
            } else {
                launcher = FragmentContainerActivity.Companion;
                activity = accountOnLayerFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                pageClass = Reflection.getOrCreateKotlinClass(AssetDetailFragment.class);
                bundle = new Bundle();
            }
            // Only the page class differs between the two branches above; both bundles carry the
            // token's id under the same key.
            bundle.putInt("token_id", ((TokenOnLayerViewItem) ((AssetListItem) this.item)).token.getId());
            launcher.start(activity, pageClass, bundle);
        } else if (i == 1) {
            FragmentContainerActivity.Launcher launcher2 = FragmentContainerActivity.Companion;
            FragmentActivity hostActivity = ((AccountOnLayerFragment) this.target).requireActivity();
            Intrinsics.checkNotNullExpressionValue(hostActivity, "requireActivity()");
            KClass lpPageClass = Reflection.getOrCreateKotlinClass(AssetDetailFragment.class);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("token_id", ((LpOnLayerViewItem) ((AssetListItem) this.item)).id);
            // Marks the id as belonging to an LP item; the token branch never sets this key.
            bundle2.putBoolean("is_lp", true);
            launcher2.start(hostActivity, lpPageClass, bundle2);
        } else {
            // Any id other than 0 or 1 throws NullPointerException.
            throw null;
        }
    }
}
