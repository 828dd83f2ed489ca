package app.application;

import app.inject.activity.LocaleAwareActivity.LocaleProvider;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * An aggregate that adds LocaleProvider and ZksApplicationInjector to library interfaces.
 */
public abstract class AppInjectable implements ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, LocaleProvider, ZksApplicationInjector {
}
