package app.application;

import org.meltanor.wallet.app.ZksApplication;

/**
 * Implemented by AppInjectable; InjectingApplication casts generatedComponent() to this before injecting.
 */
public interface ZksApplicationInjector {
    void inject(ZksApplication application);
}
