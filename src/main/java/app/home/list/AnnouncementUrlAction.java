package app.home.list;

import org.meltanor.wallet.webview.MeltaNorWebActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Banner tap action. It opens the pair's X value in MeltaNorWebActivity and returns kotlin.Unit.INSTANCE because
 * e() must return an Object.
 */
public final class AnnouncementUrlAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final kotlin.Pair announcement;
    public final HomeFragment fragment;

    public AnnouncementUrlAction(kotlin.Pair pair, HomeFragment homeFragment) {
        super(0);
        this.announcement = pair;
        this.fragment = homeFragment;
    }

    @Override
    public Object invoke() {
        MeltaNorWebActivity.Companion companion = MeltaNorWebActivity.Companion;
        androidx.fragment.app.FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        companion.start(requireActivity, (String) this.announcement.getSecond());
        return kotlin.Unit.INSTANCE;
    }
}
