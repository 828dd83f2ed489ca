package app.settings;

import org.meltanor.wallet.activity.FragmentContainerActivity;

/**
 * Callback with no arguments that opens ChangePasswordFragment in FragmentContainerActivity from
 * the fragment's activity.
 */
public final class LaunchActivityLambda extends r0.b0.c.m implements r0.b0.b.a {
    public final SecurityFragment fragment;

    public LaunchActivityLambda(SecurityFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object e() {
        FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
        d1.p.b.s activity = this.fragment.o0();
        r0.b0.c.l.d(activity, "requireActivity()");
        // The class reference picks the page. The null and 4 are passed through unchanged.
        FragmentContainerActivity.Companion.launchWithDefaults(launcher, activity, r0.b0.c.a0.a(ChangePasswordFragment.class), null, 4);
        return r0.v.a;
    }
}
