/*
 * Activity base that casts its component to FragmentContainerInjector and injects itself as a
 * FragmentContainerActivity, once, ahead of the superclass's onCreate.
 */
package app.inject;

import android.os.Bundle;

import app.inject.activity.LocaleAwareActivity;

import org.meltanor.wallet.activity.FragmentContainerActivity;

public abstract class FragmentContainerBase extends LocaleAwareActivity {
    public FragmentContainerBase() {
        
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        // Called before super.onCreate so injected fields exist when the superclass setup runs.
        this.injectOnce();
        super.onCreate(bundle);
    }
    
    public boolean injected4;
    
    @Override
    public void injectOnce() {
        if (!this.injected4) {
            this.injected4 = true;
            ((FragmentContainerInjector)this.generatedComponent()).inject((FragmentContainerActivity)this);
        }
    }
}
