/*
 * Defines a single accessor for the text label an item exposes.
 */
package app.state;

public interface NamedItem {

   String getLabel();
}
