package app.application;

import app.inject.ApkInstallInjector;
import app.inject.FragmentContainerInjector;
import app.inject.ZksHomeInjector;
import app.inject.activity.ActivityInjector;
import app.login.ui.LoginActivityCallback;

/**
 * Joins the injector interfaces that the activity bases cast e() results to, together with library
 * interfaces.
 */
public abstract class AllInjectors implements f1.a.a.c.b.a, f1.a.a.c.c.e.a, f1.a.b.a, ApkInstallInjector, FragmentContainerInjector, ZksHomeInjector, ActivityInjector, LoginActivityCallback {
}
