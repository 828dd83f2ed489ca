/*
 * Activity base that injects itself as an ApkInstallActivity through the component's
 * ApkInstallInjector view before its superclass's onCreate runs.
 */
package app.inject;

import android.os.Bundle;

import app.inject.activity.LocaleAwareActivity;

import org.meltanor.wallet.activity.ApkInstallActivity;

public abstract class ApkInstallActivityBase extends LocaleAwareActivity {
    public ApkInstallActivityBase() {
        
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        this.injectOnce();
        super.onCreate(bundle);
    }
    
    public boolean injected3;
    
    @Override
    public void injectOnce() {
        if (!this.injected3) {
            // Set before injecting, so a later injectOnce call from any path does nothing.
            this.injected3 = true;
            ((ApkInstallInjector)this.generatedComponent()).inject((ApkInstallActivity)this);
        }
    }
}
