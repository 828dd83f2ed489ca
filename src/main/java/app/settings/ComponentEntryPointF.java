/*
 * Declares one callback, attachComponent, that receives a HelpFeedbackFragment instance.
 */
package app.settings;

public interface ComponentEntryPointF {
    void attachComponent(HelpFeedbackFragment fragment);
}
