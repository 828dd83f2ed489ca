/*
 * Observer on a Boolean for a BiometricLoginFragment. True shows the bio-login button (0 is
 * View.VISIBLE), gives it a ProfileClickListener and shows the prompt immediately. False changes
 * nothing, leaving any earlier button state as it was.
 */
package app.settings;

public final class VisibilityObserver<T> implements androidx.lifecycle.Observer {
    public final BiometricLoginFragment fragment;

    public VisibilityObserver(BiometricLoginFragment biometricLoginFragment) {
        this.fragment = biometricLoginFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean it = (Boolean) obj;
        // A null value throws NullPointerException here, before any view changes.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
        if (it.booleanValue()) {
            this.fragment.getBtnBioLogin().setVisibility(0);
            this.fragment.getBtnBioLogin().setOnClickListener(new ProfileClickListener(this));
            BiometricLoginFragment.Companion.showPrompt(this.fragment);
        }
    }
}
