package app.inject.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectingActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public final Object componentLock;
    public volatile ActivityComponentManager componentManager;
    /**
     * Subclasses that override injectOnce keep their own flag, and this one stays unused for them.
     */
    public boolean injected;

    // injects only once, before super.onCreate
    public void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((ActivityInjector)this.generatedComponent()).inject((LocaleAwareActivity)this);
        }
    }

    public InjectingActivity() {
        super();
        this.injected = false;
        this.componentLock = new Object();
    }

    // lazily creates the component manager with double-checked locking
    @Override
    public final Object generatedComponent() {
        // volatile lets this unlocked read see a fully built manager; the second check under the
        // lock stops two threads from both creating one.
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        // Only the manager is cached; its generatedComponent() is called on every request.
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The activity component's factory helper, with this activity's extras (null with no Intent).
        return DefaultViewModelFactories.getActivityFactory(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        this.injectOnce();
        super.onCreate(bundle);
    }
}
