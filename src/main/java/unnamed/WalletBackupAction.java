/*
 * Starts a wallet backup screen for SecurityFragment when invoked, using data read from a
 * WalletInfo held since construction. Both branches get the host activity and wrap the backup
 * fragment class as a KClass. They then fill a Bundle and call
 * NoNeedLoginContainerActivity.Companion.start. The receiver and walletInfo fields are cast only
 * inside invoke. So a wrong type shows up as a ClassCastException when the action runs, not when
 * it is built.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

import org.meltanor.wallet.activity.NoNeedLoginContainerActivity;
import org.meltanor.wallet.wallet.data.WalletInfo;

import app.settings.PrivateKeyBackupFragment;
import app.settings.MnemonicBackupFragment;
import app.settings.SecurityFragment;

/**
 * Backup actions for SecurityFragment, each opened in NoNeedLoginContainerActivity using data from
 * walletInfo. $id 0 opens MnemonicBackupFragment and $id 1 opens PrivateKeyBackupFragment. Any other
 * id throws a NullPointerException.
 */
public final class WalletBackupAction extends Lambda implements Function0 {
    public final int $id;
    public final Object receiver;
    public final Object walletInfo;

    public WalletBackupAction(int i, Object obj, Object obj2) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.$id = i;
        this.receiver = obj;
        this.walletInfo = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.$id;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            NoNeedLoginContainerActivity.Companion companion = NoNeedLoginContainerActivity.Companion;
            // requireActivity throws IllegalStateException if the fragment is detached when the
            // action runs.
            FragmentActivity requireActivity = ((SecurityFragment) this.receiver).requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(PrivateKeyBackupFragment.class);
            Bundle bundle = new Bundle();
            bundle.putString("password", ((WalletInfo) this.walletInfo).getPassword());
            bundle.putString("private_key", ((WalletInfo) this.walletInfo).getPrivateKeyStr());
            companion.start(requireActivity, orCreateKotlinClass, bundle);
            return Unit.INSTANCE;
        }
        NoNeedLoginContainerActivity.Companion companion2 = NoNeedLoginContainerActivity.Companion;
        FragmentActivity requireActivity2 = ((SecurityFragment) this.receiver).requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
        KClass orCreateKotlinClass2 = Reflection.getOrCreateKotlinClass(MnemonicBackupFragment.class);
        Bundle bundle2 = new Bundle();
        bundle2.putString("password", ((WalletInfo) this.walletInfo).getPassword());
        // The mnemonic string is split on single spaces with no limit (limit 0). The result is
        // copied into an ArrayList because putStringArrayList requires one. For example, "alpha
        // beta gamma" gives three entries, while a double space adds an empty entry.
        bundle2.putStringArrayList("mnemonics", new ArrayList(StringsKt.split(((WalletInfo) this.walletInfo).getMnemonics(), new String[]{" "}, false, 0)));
        companion2.start(requireActivity2, orCreateKotlinClass2, bundle2);
        return Unit.INSTANCE;
    }
}
