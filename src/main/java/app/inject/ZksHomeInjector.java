package app.inject;

import org.meltanor.wallet.activity.ZKSHomeActivity;

/**
 * Implemented by AllInjectors; ZksHomeBase casts the result of generatedComponent() to this type.
 */
public interface ZksHomeInjector {
    void inject(ZKSHomeActivity activity);
}
