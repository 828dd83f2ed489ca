package app.application;

import app.inject.ApkInstallInjector;
import app.inject.FragmentContainerInjector;
import app.inject.ZksHomeInjector;
import app.inject.activity.ActivityInjector;
import app.login.ui.LoginActivityCallback;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Joins the injector interfaces that the activity bases cast generatedComponent() results to, together with library
 * interfaces.
 */
public abstract class AllInjectors implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, ApkInstallInjector, FragmentContainerInjector, ZksHomeInjector, ActivityInjector, LoginActivityCallback {
}
