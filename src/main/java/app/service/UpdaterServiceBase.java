package app.service;

import android.app.Service;

import org.meltanor.wallet.service.UpdaterService;

public abstract class UpdaterServiceBase extends Service implements f1.a.b.b {
  /**
   * volatile is required for the double-checked null test, so other threads see a fully built
   * component.
   */
  public volatile f1.a.a.c.c.f_2 component;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object e() {
    // Lazily creates the component manager under double-checked locking.
    if (this.component == null) {
      synchronized (this.componentLock) {
        if (this.component == null) {
          this.component = new f1.a.a.c.c.f_2(this);
        }
      }
    }
    return this.component.e();
  }

  @Override
  public void onCreate() {
    // The flag makes onUpdaterReady run once per instance, before super.onCreate. The result of
    // e() must implement UpdaterListener.
    if (!this.injected) {
      this.injected = true;
      ((UpdaterListener) e()).onUpdaterReady((UpdaterService) this);
    }
    super.onCreate();
  }
}
