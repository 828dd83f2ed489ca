package app.inject.activity;

import android.os.Bundle;

import d1.b.c.h;
import d1.s.t0;

import e1.f.a.n;

import java.util.Objects;

public abstract class InjectingActivity extends h implements f1.a.b.b {
    public final Object componentLock;
    public volatile f1.a.a.c.c.a componentManager;
    /**
     * Subclasses that override injectOnce keep their own flag, and this one stays unused for them.
     */
    public boolean injected;

    // injects only once, before super.onCreate
    public void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((ActivityInjector)this.e()).inject((LocaleAwareActivity)this);
        }
    }

    public InjectingActivity() {
        super();
        this.injected = false;
        this.componentLock = new Object();
    }

    // lazily creates the component manager with double-checked locking
    @Override
    public final Object e() {
        // volatile lets this unlocked read see a fully built manager; the second check under the
        // lock stops two threads from both creating one.
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = new f1.a.a.c.c.a(this);
                }
            }
        }
        // Only the manager is cached; its e() is called on every request.
        return this.componentManager.e();
    }

    @Override
    public t0.b i() {
        f1.a.a.c.b.a applicationFactory = n.w0(this, f1.a.a.c.b.a.class);
        f1.a.a.c.b.c helper = applicationFactory.a();
        // Fails at once if the application factory gives no helper.
        Objects.requireNonNull(helper);
        // With no Intent, the factory gets null extras instead of throwing.
        return helper.b(this, this.getIntent() != null ? this.getIntent().getExtras() : null, helper.d);
    }

    @Override
    public void onCreate(Bundle bundle) {
        this.injectOnce();
        super.onCreate(bundle);
    }
}
