/*
 * Activity base that injects itself as a ZKSHomeActivity through ZksHomeInjector before the
 * superclass's onCreate, guarded by injected5.
 */
package app.inject;

import android.os.Bundle;

import app.inject.activity.LocaleAwareActivity;

import org.meltanor.wallet.activity.ZKSHomeActivity;

public abstract class ZksHomeBase extends LocaleAwareActivity {
    public ZksHomeBase() {
        
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        this.injectOnce();
        super.onCreate(bundle);
    }
    
    public boolean injected5;
    
    @Override
    public void injectOnce() {
        // The cast to ZKSHomeActivity fails unless the concrete activity is that class.
        if (!this.injected5) {
            this.injected5 = true;
            ((ZksHomeInjector)this.generatedComponent()).inject((ZKSHomeActivity)this);
        }
    }
}
