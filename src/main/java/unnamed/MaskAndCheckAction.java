/*
 * Kotlin no-argument callback bound to a SettingsFragment, whose behaviour is fixed by the id
 * given at construction. Id 0 inverts the fingerprint unlock toggle and id 1 hides the mask view.
 * Both return Unit, and any other id throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Action shared by two callbacks; {@link #id} 0 flips the toggle, 1 hides the mask. */
public final class MaskAndCheckAction extends Lambda<Unit> implements Function0<Unit> {
    public final int id;
    public final Object target;

    public MaskAndCheckAction(int i, Object obj) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                View view = ((SettingsFragment) this.target).maskView;
                if (view != null) {
                    // 4 is View.INVISIBLE, so the mask stops drawing but keeps its place in the
                    // layout.
                    view.setVisibility(4);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("vMask");
                throw null;
            }
            throw null;
        }
        SettingsFragment.ToggleViewHolder toggleViewHolder = ((SettingsFragment) this.target).getFingerprintUnlockHolder();
        // Reads the current checked state and sets its inverse, so each call flips the toggle
        // once; an unchecked toggle becomes checked.
        toggleViewHolder.getToggle().setChecked(!(((SettingsFragment) this.target).getFingerprintUnlockHolder()).getToggle().isChecked());
        return Unit.INSTANCE;
    }
}
