/*
 * Converts density-independent lengths to pixels.
 */
package app.state;

public interface DensityConverter {
    float dpToPx(float dp);
}
