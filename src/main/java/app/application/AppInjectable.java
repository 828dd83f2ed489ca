package app.application;

import app.inject.activity.LocaleAwareActivity.LocaleProvider;

/**
 * An aggregate that adds LocaleProvider and ZksApplicationInjector to library interfaces.
 */
public abstract class AppInjectable implements f1.a.a.c.c.b.b_2, f1.a.a.c.c.f_2.a, f1.a.b.a, LocaleProvider, ZksApplicationInjector {
}
