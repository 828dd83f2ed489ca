/*
 * Handles two SettingsFragment actions chosen by $id. Id 0 shows the delete-account dialog through
 * the parent fragment manager, and id 1 opens WalletSetupFragment in FragmentContainerActivity
 * with no arguments. Any other id throws a NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.meltanor.wallet.activity.FragmentContainerActivity;

import app.dialog.ConfirmCancelDialog;
import app.settings.SettingsFragment;
import app.login.ui.WalletSetupFragment;

public final class NavigationClickListener2 implements View.OnClickListener {
    public final int $id;
    public final Object receiver;

    public NavigationClickListener2(int i, Object obj) {
        this.$id = i;
        this.receiver = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$id;
        // Id 0 skips this block and shows the dialog from getDeleteAccountDialogHolder with a null
        // tag, so the fragment manager cannot look it up later by tag.
        if (i != 0) {
            if (i == 1) {
                FragmentContainerActivity.Companion companion = FragmentContainerActivity.Companion;
                // requireActivity throws IllegalStateException when the fragment is detached, so a
                // late click fails here instead of starting the activity.
                FragmentActivity requireActivity = ((SettingsFragment) this.receiver).requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                companion.start(requireActivity, Reflection.getOrCreateKotlinClass(WalletSetupFragment.class), (Bundle) null);
                return;
            }
            throw null;
        }
        ((SettingsFragment) this.receiver).getDeleteAccountDialogHolder().show(((SettingsFragment) this.receiver).getParentFragmentManager(), (String) null);
    }
}
