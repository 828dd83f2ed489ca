package app.settings;

public final class VisibilityObserver<T> implements d1.s.g0 {
    public final BiometricLoginFragment fragment;

    public VisibilityObserver(BiometricLoginFragment biometricLoginFragment) {
        this.fragment = biometricLoginFragment;
    }

    @Override
    public void a(Object obj) {
        Boolean it = (Boolean) obj;
        r0.b0.c.l.d(it, "it");
        // On true, the entry is shown and the prompt opens at once. On false, nothing changes, so
        // an earlier true stays visible.
        if (it.booleanValue()) {
            this.fragment.getBiometricEntry().setVisibility(0);
            this.fragment.getBiometricEntry().setOnClickListener(new ProfileClickListener(this));
            BiometricLoginFragment.showBiometricPrompt(this.fragment);
        }
    }
}
