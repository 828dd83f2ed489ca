package app.inject;

import org.meltanor.wallet.activity.FragmentContainerActivity;

/**
 * Implemented by AllInjectors; FragmentContainerBase casts the result of generatedComponent() to this type.
 */
public interface FragmentContainerInjector {
    void inject(FragmentContainerActivity activity);
}
