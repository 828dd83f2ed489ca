package app.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import org.meltanor.wallet.service.UpdaterService;

public abstract class UpdaterServiceBase extends Service implements GeneratedComponentManager<Object> {
  /**
   * volatile is required for the double-checked null test, so other threads see a fully built
   * component.
   */
  public volatile ServiceComponentManager component;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Lazily creates the component manager under double-checked locking.
    if (this.component == null) {
      synchronized (this.componentLock) {
        if (this.component == null) {
          this.component = new ServiceComponentManager(this);
        }
      }
    }
    return this.component.generatedComponent();
  }

  @Override
  public void onCreate() {
    // The flag makes onUpdaterReady run once per instance, before super.onCreate. The result of
    // generatedComponent() must implement UpdaterListener.
    if (!this.injected) {
      this.injected = true;
      ((UpdaterListener) generatedComponent()).onUpdaterReady((UpdaterService) this);
    }
    super.onCreate();
  }
}
