/*
 * Base application that owns the app-wide dependency component and injects the concrete
 * application before normal startup.
 */
package app.application;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import org.meltanor.wallet.app.ZksApplication;

public abstract class InjectingApplication extends MultiDexApplication implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager component;

    public InjectingApplication() {
        super();
        // The component is built in the constructor, so generatedComponent() works before onCreate.
        this.component = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                // The supplier runs when the manager first needs the component, wrapping this
                // application as its context module.
                return new ApplicationComponent(new ApplicationContextModule(InjectingApplication.this));
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        // Returns the manager's cached component, built by the supplier on the first call.
        return this.component.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Both casts assume the concrete application is a ZksApplication and the component
        // implements ZksApplicationInjector; otherwise a ClassCastException stops startup.
        ZksApplicationInjector injector = (ZksApplicationInjector)this.generatedComponent();
        injector.inject((ZksApplication)this);
        // Injection comes first so injected fields are set before super.onCreate runs.
        super.onCreate();
    }
}
