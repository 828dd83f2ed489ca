/*
 * HiltBaseFragmentD's inject passes itself, as a BiometricLoginFragment, through this
 * attachComponent.
 */
package app.settings;

public interface ComponentEntryPointH {
    void attachComponent(BiometricLoginFragment fragment);
}
