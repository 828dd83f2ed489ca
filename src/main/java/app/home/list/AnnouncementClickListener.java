/*
 * Opens an announcement's link when its row is tapped. onClick takes the second element of the
 * stored pair, which is the url in the (content, url) pairs that HomeStateObserver builds, casts
 * it to String and passes it with the host fragment's activity to
 * MeltaNorWebActivity.Companion.start.
 */
package app.home.list;

import android.view.View;

import org.meltanor.wallet.webview.MeltaNorWebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AnnouncementClickListener implements View.OnClickListener {
    public final kotlin.Pair announcement;
    public final HomeFragment fragment;

    public AnnouncementClickListener(kotlin.Pair pair, HomeFragment homeFragment) {
        this.announcement = pair;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View it) {
        MeltaNorWebActivity.Companion companion = MeltaNorWebActivity.Companion;
        androidx.fragment.app.FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        companion.start(requireActivity, (String) this.announcement.getSecond());
    }
}
