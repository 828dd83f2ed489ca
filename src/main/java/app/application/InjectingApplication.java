package app.application;

import org.meltanor.wallet.app.ZksApplication;

public abstract class InjectingApplication extends d1.v.b implements f1.a.b.b {
    public final f1.a.a.c.c.c component;

    public InjectingApplication() {
        super();
        // The component is built in the constructor, so e() works before onCreate.
        this.component = new f1.a.a.c.c.c(new f1.a.a.c.c.d() {});
    }

    @Override
    public final Object e() {
        return this.component.e();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so fields are set before the base startup runs.
        ZksApplicationInjector injector = (ZksApplicationInjector)this.e();
        injector.inject((ZksApplication)this);
        super.onCreate();
    }
}
