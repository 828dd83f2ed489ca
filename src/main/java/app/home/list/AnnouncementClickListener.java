package app.home.list;

import android.view.View;

import org.meltanor.wallet.webview.MeltaNorWebActivity;

import r0.b0.c.l;

public final class AnnouncementClickListener implements View.OnClickListener {
    public final r0.j announcement;
    public final HomeFragment fragment;

    public AnnouncementClickListener(r0.j pair, HomeFragment homeFragment) {
        this.announcement = pair;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View it) {
        MeltaNorWebActivity.Companion companion = MeltaNorWebActivity.Companion;
        d1.p.b.s requireActivity = this.fragment.o0();
        l.d(requireActivity, "requireActivity()");
        // Opens the pair's X value cast to String. The pair is fixed at construction, so each
        // announcement view opens its own link.
        companion.openUrl(requireActivity, (String) this.announcement.X);
    }
}
