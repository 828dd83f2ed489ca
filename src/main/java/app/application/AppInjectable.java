/*
 * Application-level component type, joining the entry points for building activity-retained and
 * service components with LocaleProvider and ZksApplicationInjector, the type
 * InjectingApplication.onCreate casts its component to before injecting.
 */
package app.application;

import app.inject.activity.LocaleAwareActivity.LocaleProvider;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppInjectable implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, LocaleProvider, ZksApplicationInjector {
}
