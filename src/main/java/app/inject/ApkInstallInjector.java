package app.inject;

import org.meltanor.wallet.activity.ApkInstallActivity;

/**
 * Implemented by AllInjectors; ApkInstallActivityBase casts the result of generatedComponent() to this type.
 */
public interface ApkInstallInjector {
    void inject(ApkInstallActivity activity);
}
