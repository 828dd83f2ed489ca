package app.inject.activity;

/**
 * Implemented by AllInjectors; InjectingActivity casts the result of generatedComponent() to this type.
 */
public interface ActivityInjector {
    void inject(LocaleAwareActivity activity);
}
