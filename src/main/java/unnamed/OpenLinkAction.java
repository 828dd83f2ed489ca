/*
 * A no-argument Kotlin lambda that opens one of six fixed help or community links for the
 * receiver's fragment, chosen by $id. Ids 0 and 1 open their page in MeltaNorWebActivity through
 * its companion. Ids 2 to 5 pass the URL to HelpFeedbackFragment.openUrl instead. Every branch
 * returns Unit.INSTANCE, and any other id throws a NullPointerException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.meltanor.wallet.webview.MeltaNorWebActivity;

import androidx.fragment.app.FragmentActivity;

import app.settings.HelpFeedbackFragment;

public final class OpenLinkAction extends Lambda implements Function0 {
    public final int $id;
    /**
     * Cast to HelpFeedbackHolder on each call, and only its fragment field is used.
     */
    public final Object receiver;

    public OpenLinkAction(int i, Object obj) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.$id = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                MeltaNorWebActivity.Companion companion = MeltaNorWebActivity.Companion;
                // requireActivity needs the fragment to be attached and otherwise throws
                // IllegalStateException before the page opens.
                FragmentActivity requireActivity = ((HelpFeedbackHolder) this.receiver).fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                companion.open(requireActivity, "https://wiki.acme.example/");
                return Unit.INSTANCE;
            case 1:
                MeltaNorWebActivity.Companion companion2 = MeltaNorWebActivity.Companion;
                FragmentActivity requireActivity2 = ((HelpFeedbackHolder) this.receiver).fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                companion2.open(requireActivity2, "https://forum.acme.example/");
                return Unit.INSTANCE;
            case 2:
                // These four links take a different route from ids 0 and 1: they go through the
                // fragment's static openUrl rather than MeltaNorWebActivity.
                HelpFeedbackFragment.openUrl(((HelpFeedbackHolder) this.receiver).fragment, "https://discord.com/channels/100000000000000001/100000000000000002");
                return Unit.INSTANCE;
            case 3:
                HelpFeedbackFragment.openUrl(((HelpFeedbackHolder) this.receiver).fragment, "https://t.me/acmeteam");
                return Unit.INSTANCE;
            case 4:
                HelpFeedbackFragment.openUrl(((HelpFeedbackHolder) this.receiver).fragment, "https://twitter.com/AcmeTeam");
                return Unit.INSTANCE;
            case 5:
                HelpFeedbackFragment.openUrl(((HelpFeedbackHolder) this.receiver).fragment, "https://reddit.com/r/AcmeTeam");
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
