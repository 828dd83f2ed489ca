/*
 * Makes three radio buttons on a ZalraRelHelper act as one exclusive group. When one becomes
 * checked, its listener clears the other two. An unchecked state is ignored, which stops the
 * clearing from cascading.
 */
package unnamed;

import android.widget.CompoundButton;

import app.zalrarel.ZalraRelHelper;

// Keeps the three gas option radios mutually exclusive.
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects which radio this listener serves. An unknown value throws NullPointerException on
     * each change.
     */
    public final int kind;
    public final Object owner;

    /**
     * Kind 0 belongs to fastRadio, 1 to recommendedRadio and 2 to slowRadio. owner must be a
     * ZalraRelHelper.
     */
    public CheckChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (kind) {
            case 0: {
                // Only a checked state acts. The setChecked(false) calls below re-enter the other
                // listeners with false, and those return at once, so no loop forms.
                if (z) {
                    ((ZalraRelHelper) owner).recommendedRadio.setChecked(false);
                    ((ZalraRelHelper) owner).slowRadio.setChecked(false);
                    return;
                }
                return;
            }
            case 1: {
                if (z) {
                    ((ZalraRelHelper) owner).fastRadio.setChecked(false);
                    ((ZalraRelHelper) owner).slowRadio.setChecked(false);
                    return;
                }
                return;
            }
            case 2: {
                if (z) {
                    ((ZalraRelHelper) owner).fastRadio.setChecked(false);
                    ((ZalraRelHelper) owner).recommendedRadio.setChecked(false);
                    return;
                }
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
