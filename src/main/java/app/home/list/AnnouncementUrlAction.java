package app.home.list;

import org.meltanor.wallet.webview.MeltaNorWebActivity;

import r0.b0.c.l;

/**
 * Banner tap action. It opens the pair's X value in MeltaNorWebActivity and returns r0.v.a because
 * e() must return an Object.
 */
public final class AnnouncementUrlAction extends r0.b0.c.m implements r0.b0.b.a {
    public final r0.j announcement;
    public final HomeFragment fragment;

    public AnnouncementUrlAction(r0.j pair, HomeFragment homeFragment) {
        super(0);
        this.announcement = pair;
        this.fragment = homeFragment;
    }

    @Override
    public Object e() {
        MeltaNorWebActivity.Companion companion = MeltaNorWebActivity.Companion;
        d1.p.b.s requireActivity = this.fragment.o0();
        l.d(requireActivity, "requireActivity()");
        companion.openUrl(requireActivity, (String) this.announcement.X);
        return r0.v.a;
    }
}
