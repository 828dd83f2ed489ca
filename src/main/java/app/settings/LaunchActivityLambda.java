/*
 * Zero-argument Kotlin function that, when invoked, starts ChangePasswordFragment through
 * FragmentContainerActivity's companion and returns Unit. It uses the SecurityFragment's host
 * activity and passes null as the last argument.
 */
package app.settings;

import org.meltanor.wallet.activity.FragmentContainerActivity;

public final class LaunchActivityLambda extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final SecurityFragment fragment;

    public LaunchActivityLambda(SecurityFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public kotlin.Unit invoke() {
        FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // this runs.
        androidx.fragment.app.FragmentActivity activity = this.fragment.requireActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        launcher.start(activity, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ChangePasswordFragment.class), null);
        return kotlin.Unit.INSTANCE;
    }
}
